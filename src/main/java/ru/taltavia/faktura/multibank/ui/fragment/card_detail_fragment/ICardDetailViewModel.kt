/*
 * Card detail view model type; it declares no functions.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

interface ICardDetailViewModel
