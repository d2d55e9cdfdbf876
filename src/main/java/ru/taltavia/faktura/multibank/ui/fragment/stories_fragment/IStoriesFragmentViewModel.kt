/*
 * Declares no members; StoriesFragmentViewModel implements it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

interface IStoriesFragmentViewModel
