/*
 * Declares no members; StatesDialogViewModel implements it with no added behaviour.
 */
package ru.taltavia.faktura.multibank.ui.dialog

interface IStatesDialogViewModel
