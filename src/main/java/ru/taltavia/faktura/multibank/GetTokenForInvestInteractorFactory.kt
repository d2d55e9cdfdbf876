/*
 * Produces GetTokenForInvestInteractor instances for Koin, wiring each one to the
 * IEventInvestIntractor taken from the module's context.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.executor.GetTokenForInvestInteractor
import ru.taltavia.faktura.multibank.executor.IGetTokenForInvestInteractor
import ru.taltavia.faktura.multibank.storage.IEventInvestIntractor

internal class GetTokenForInvestInteractorFactory(private val module: ModuleDefinition) :
    (ParameterList) -> IGetTokenForInvestInteractor {

    /**
     * The event interactor is looked up on each call, and the parameter list is ignored.
     */
    override fun invoke(parameterList: ParameterList): IGetTokenForInvestInteractor =
        GetTokenForInvestInteractor(module.koinContext.get<IEventInvestIntractor>())
}
