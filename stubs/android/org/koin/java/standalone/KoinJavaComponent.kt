// Stand-in for Koin 1.0's Java access (not served by any registry).
package org.koin.java.standalone

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

object KoinJavaComponent {
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = KoinContext.require().instanceRegistry
        .resolve(InstanceRequest("", clazz.kotlin, null, emptyParameterDefinition()))
}
