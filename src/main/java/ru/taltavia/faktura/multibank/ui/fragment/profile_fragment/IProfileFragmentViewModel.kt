/*
 * Declares no members; ProfileFragmentViewModel implements it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

interface IProfileFragmentViewModel
