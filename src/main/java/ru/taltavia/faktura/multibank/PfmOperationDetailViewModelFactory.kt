/*
 * Creates PfmOperationDetailViewModel for Koin, giving it the IPfmOperationInteractor,
 * ICanRevokeInteractor and IRevokeInfoInteractor, all resolved from the module's context when a
 * view model is requested.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.PfmOperationDetailViewModel

internal class PfmOperationDetailViewModelFactory(private val module: ModuleDefinition) :
    (ParameterList) -> IPfmOperationDetailViewModel {

    /**
     * Every dependency is resolved on each call, so all three must be registered before the first
     * view model is built; any passed parameters are ignored.
     */
    override fun invoke(parameterList: ParameterList): IPfmOperationDetailViewModel =
        PfmOperationDetailViewModel(
            module.koinContext.get<IPfmOperationInteractor>(),
            module.koinContext.get<ICanRevokeInteractor>(),
            module.koinContext.get<IRevokeInfoInteractor>()
        )
}
