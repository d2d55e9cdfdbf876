/*
 * Implementation of IMainActivityViewModel, the type MainActivity looks up through Koin. It is
 * built from five storage interactors passed to its constructor and declares no members of its
 * own.
 */
package ru.taltavia.faktura.multibank.ui.activity

import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor

class MainActivityViewModel(
    navigationBarVisibilityInterator: INavigationBarVisibilityInterator,
    authBarVisibilityInteractor: IAuthBarVisibilityInteractor,
    currentScreenTagInteractor: ICurrentScreenTagInteractor,
    selectedBankNameInteractor: ISelectedBankNameInteractor,
    loggedInteractor: ILoggedInteractor
) : IMainActivityViewModel
