package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import androidx.lifecycle.LiveData

interface IFpsCustomizationFragmentViewModel {
    /**
     * The FPS accounts, each with whether it is the default one.
     */
    fun accountsData(): LiveData<List<Pair<String, Boolean>>>
}
