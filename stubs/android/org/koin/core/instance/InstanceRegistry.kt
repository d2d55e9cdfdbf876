// Stand-in for Koin 1.0 (not served by any registry): keeps the definitions and the singles made.
package org.koin.core.instance

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

class InstanceRegistry {
    private class Definition(val single: Boolean, val create: (ParameterList) -> Any)

    private val definitions = HashMap<KClass<*>, Definition>()
    private val singles = HashMap<KClass<*>, Any>()

    fun declare(clazz: KClass<*>, single: Boolean, create: (ParameterList) -> Any) {
        /**
         * A second declaration for a class silently replaces the first; Koin rejects it unless
         * override is allowed.
         */
        definitions[clazz] = Definition(single, create)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T {
        val definition = definitions[request.clazz]
            ?: throw IllegalStateException("No definition found for ${request.clazz}")
        if (!definition.single) return definition.create(request.parameters()) as T
        synchronized(singles) {
            return singles.getOrPut(request.clazz) { definition.create(request.parameters()) } as T
        }
    }
}
