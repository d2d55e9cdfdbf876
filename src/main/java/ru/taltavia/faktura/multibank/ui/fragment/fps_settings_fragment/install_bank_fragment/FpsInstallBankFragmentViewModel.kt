package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment

import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor

class FpsInstallBankFragmentViewModel(
    fpsPhoneNumberInteractor: IFpsPhoneNumberInteractor,
    fpsAccountListInteractor: IFpsAccountListInteractor
) : IFpsInstallBankFragmentViewModel
