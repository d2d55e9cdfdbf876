package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

class FpsCustomizationFragment : BaseFragment() {
    override fun setTitle() = setTitle(R.string.fps_account)
}
