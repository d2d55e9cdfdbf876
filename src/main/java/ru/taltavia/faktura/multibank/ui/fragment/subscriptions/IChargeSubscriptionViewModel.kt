/*
 * Declares no members; ChargeSubscriptionViewModel implements it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

interface IChargeSubscriptionViewModel
