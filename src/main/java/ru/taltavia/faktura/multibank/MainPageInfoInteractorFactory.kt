/*
 * Stateless Koin factory that returns a new MainPageInfoInteractor, exposed through its interface,
 * on each invocation and ignores the parameter list.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IMainPageInfoInteractor
import ru.taltavia.faktura.multibank.storage.MainPageInfoInteractor

internal object MainPageInfoInteractorFactory : Function1<ParameterList, IMainPageInfoInteractor>{
    override fun invoke(parameterList: ParameterList): IMainPageInfoInteractor {
        return MainPageInfoInteractor()
    }
}
