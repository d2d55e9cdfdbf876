// Stand-in for Koin 1.0 (not served by any registry): the running container.
package org.koin.core

import org.koin.core.instance.InstanceRegistry
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

class KoinContext {
    val instanceRegistry = InstanceRegistry()

    /**
     * Resolves by class alone; Koin also selects definitions by name.
     */
    inline fun <reified T : Any> get(): T =
        instanceRegistry.resolve(InstanceRequest("", T::class, null, emptyParameterDefinition()))

    companion object {
        @JvmStatic
        var current: KoinContext? = null

        @JvmStatic
        fun require(): KoinContext = current ?: throw IllegalStateException("Koin is not started")
    }
}
