/*
 * Builds the self-employed web-view view model for the Koin container. On each invocation it
 * resolves one interactor by interface type from the held module's instance registry and hands it
 * to the constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.ISelfEmployedWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragmentViewModel

internal class SelfEmployedWebViewFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, ISelfEmployedWebViewFragmentViewModel> {
    override fun invoke(it: ParameterList): ISelfEmployedWebViewFragmentViewModel {
        // The lookup result is cast to the login-info interface. A failed resolve or a wrongly
        // typed entry throws here, so invoke returns no view model.
        return SelfEmployedWebViewFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", INpdLoginInfoInteractor::class, null,
                    emptyParameterDefinition())
            ) as INpdLoginInfoInteractor
        )
    }
}
