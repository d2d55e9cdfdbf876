/*
 * Builds a fresh ApiProvider whenever Koin invokes this factory object, ignoring any parameters
 * passed in.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.network.ApiProvider

internal object ApiProviderFactory : Function1<ParameterList, ApiProvider> {
    override fun invoke(parameterList: ParameterList): ApiProvider {
        return ApiProvider()
    }
}
