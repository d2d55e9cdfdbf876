/*
 * Supplies a Koin factory function that builds the download fragment view model, which takes no
 * dependencies.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.ui.fragment.download_finevest_fragment.DownloadFinevestFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.download_finevest_fragment.IDownloadFinevestFragmentViewModel

/**
 * An object is enough here because there is no module definition to hold.
 */
internal object DownloadFinevestFragmentViewModelFactory :
    (ParameterList) -> IDownloadFinevestFragmentViewModel {
    override fun invoke(it: ParameterList): IDownloadFinevestFragmentViewModel =
        DownloadFinevestFragmentViewModel()
}
