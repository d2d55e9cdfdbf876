// Stand-in for Koin 1.0 (not served by any registry): a module is declared into a context.
package org.koin.dsl.module

import org.koin.dsl.context.ModuleDefinition

typealias Module = ModuleDefinition.() -> Unit

fun module(definition: ModuleDefinition.() -> Unit): Module = definition
