/*
 * Greetings view model type; it declares no functions.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

interface IGreetingsFragmentViewModel
