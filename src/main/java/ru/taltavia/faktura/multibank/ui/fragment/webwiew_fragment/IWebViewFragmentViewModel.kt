/*
 * Declares one call, which WebViewFragmentViewModel uses to record a fragment name as the current
 * screen tag.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment

interface IWebViewFragmentViewModel {
    fun updateElementsVisibility(fragmentName: String)
}
