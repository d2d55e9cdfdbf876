/*
 * Declares one call that copies the held login info into NpdLoginInfo's static fields.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed

interface ISelfEmployedWebViewFragmentViewModel {
    fun npdLoginInfoData()
}
