/*
 * Declares no members, so any class can implement it without adding anything.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_fragment

interface IPaymentFragmentViewModel
