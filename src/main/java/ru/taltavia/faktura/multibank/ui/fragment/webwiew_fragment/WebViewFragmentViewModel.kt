package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment

import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor

class WebViewFragmentViewModel(
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor
) : IWebViewFragmentViewModel {

    /** The host screen becomes the current one, so its elements are shown again. */
    override fun updateElementsVisibility(fragmentName: String) {
        currentScreenTagInteractor.update(fragmentName)
    }
}
