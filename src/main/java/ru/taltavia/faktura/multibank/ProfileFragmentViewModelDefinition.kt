/*
 * Builds the profile view model for the Koin container. On each invocation it resolves the
 * document-to-sign list interactor by interface type from the module's instance registry and
 * passes it to the constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.IProfileFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentViewModel

internal class ProfileFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IProfileFragmentViewModel> {
    override fun invoke(it: ParameterList): IProfileFragmentViewModel {
        // The same interface is also resolved for the documents-for-sign view model, so both
        // screens receive whatever that registration provides.
        return ProfileFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IDocToSignListInteractor::class, null,
                    emptyParameterDefinition())
            ) as IDocToSignListInteractor
        )
    }
}
