/*
 * Builds the web-view view model for the Koin container. On each invocation it resolves the
 * current-screen-tag interactor by interface type from the module's instance registry and passes
 * it to the constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.IWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragmentViewModel

internal class WebViewFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IWebViewFragmentViewModel> {
    override fun invoke(it: ParameterList): IWebViewFragmentViewModel {
        // Every invocation makes a new lookup and a new view model. Only the registration of the
        // tag interactor decides whether separate view models share one instance.
        return WebViewFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ICurrentScreenTagInteractor::class, null,
                    emptyParameterDefinition())
            ) as ICurrentScreenTagInteractor
        )
    }
}
