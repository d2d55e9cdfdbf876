package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

class FpsInstallBankFragment : BaseFragment() {
    override fun setTitle() = setTitle(R.string.fps_bank)
}
