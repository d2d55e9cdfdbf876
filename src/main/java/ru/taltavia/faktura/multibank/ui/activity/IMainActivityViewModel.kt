/*
 * The type MainActivity looks up for its view model; it declares no members.
 */
package ru.taltavia.faktura.multibank.ui.activity

interface IMainActivityViewModel
