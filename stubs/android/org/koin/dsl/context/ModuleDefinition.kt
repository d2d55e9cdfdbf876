// Stand-in for Koin 1.0 (not served by any registry): the scope of a module's declarations.
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterList

class ModuleDefinition(val koinContext: KoinContext) {
    inline fun <reified T : Any> single(noinline definition: (ParameterList) -> T) {
        koinContext.instanceRegistry.declare(T::class, true, definition)
    }

    inline fun <reified T : Any> factory(noinline definition: (ParameterList) -> T) {
        koinContext.instanceRegistry.declare(T::class, false, definition)
    }

    inline fun <reified T : Any> get(): T = koinContext.get()
}
