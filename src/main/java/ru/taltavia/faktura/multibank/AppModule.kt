package ru.taltavia.faktura.multibank

import org.koin.dsl.module.module

/**
 * The app's one Koin module: every definition, interactors as singles (their state is shared
 * between screens) and view models as factories.
 */
val appModule = module {
}
