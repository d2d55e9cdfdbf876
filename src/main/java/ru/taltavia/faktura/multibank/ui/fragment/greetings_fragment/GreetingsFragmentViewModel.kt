/*
 * Greetings view model built from the current screen tag and logged-in interactors; it declares no
 * members.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor

class GreetingsFragmentViewModel(
    currentScreenTagInteractor: ICurrentScreenTagInteractor,
    loggedInteractor: ILoggedInteractor
) : IGreetingsFragmentViewModel
