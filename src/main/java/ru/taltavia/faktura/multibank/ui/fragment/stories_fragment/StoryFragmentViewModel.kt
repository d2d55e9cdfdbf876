/*
 * Implements the empty single-story contract, built from a stories list interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor

class StoryFragmentViewModel(storiesListInteractor: IStoriesListInteractor) : IStoryFragmentViewModel
