// Stand-in for Koin 1.0's Android part (not served by any registry): start and lazy injection.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.Module

fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>) {
    val context = KoinContext()
    val definition = ModuleDefinition(context)
    modules.forEach { definition.it() }
    KoinContext.current = context
}

inline fun <reified T : Any> ComponentCallbacks.inject(): Lazy<T> = lazy { KoinContext.require().get<T>() }
