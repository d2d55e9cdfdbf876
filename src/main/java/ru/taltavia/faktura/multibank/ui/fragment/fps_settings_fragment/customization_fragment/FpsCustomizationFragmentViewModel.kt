package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor

class FpsCustomizationFragmentViewModel(
    fpsDefaultAccountInteractor: IFpsDefaultAccountInteractor,
    accountListInteractor: IAccountListInteractor,
    fpsAccountListInteractor: IFpsAccountListInteractor
) : IFpsCustomizationFragmentViewModel
