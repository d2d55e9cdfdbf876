/*
 * Implements the intra-settings contract. Its constructor takes the default intra account, account
 * list and intra account list interactors as plain parameters.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment

import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor

class IntraSettingsViewModel(
    intraDefaultAccountInteractor: IIntraDefaultAccountInteractor,
    accountListInteractor: IAccountListInteractor,
    intraAccountListInteractor: IIntraAccountListInteractor
) : IIntraSettingsViewModel
