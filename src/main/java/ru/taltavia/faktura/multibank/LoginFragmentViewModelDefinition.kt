/*
 * Builds the login view model for the Koin container. On each invocation it resolves the
 * login-response interactor and the login-value interactor by interface type from the module's
 * instance registry, then passes them to the constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.ILoginValueInteractor
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragmentViewModel

internal class LoginFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, ILoginFragmentViewModel> {
    override fun invoke(it: ParameterList): ILoginFragmentViewModel {
        // The response interactor is resolved before the value interactor, matching the
        // constructor's positional order. An exception from either resolve or cast propagates out
        // of invoke.
        return LoginFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ILoginResponseInteractor::class, null,
                    emptyParameterDefinition())
            ) as ILoginResponseInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ILoginValueInteractor::class, null,
                    emptyParameterDefinition())
            ) as ILoginValueInteractor
        )
    }
}
