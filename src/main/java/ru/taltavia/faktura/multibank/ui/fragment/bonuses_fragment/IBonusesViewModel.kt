/*
 * Bonuses view model type; it declares no functions.
 */
package ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment

interface IBonusesViewModel
