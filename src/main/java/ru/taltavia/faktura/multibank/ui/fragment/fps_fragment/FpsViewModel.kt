package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment

import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor

class FpsViewModel(
    bankInteractor: IBankInteractor,
    bankListInteractor: IBankListInteractor,
    getMyFinancesPageInteractor: IGetMyFinancesPageInteractor,
    defaultPayeeBank: IDefaultPayeeBank
) : IFpsViewModel
