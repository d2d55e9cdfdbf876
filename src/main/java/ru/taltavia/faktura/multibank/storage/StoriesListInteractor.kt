/*
 * Empty implementation of IStoriesListInteractor, which declares no members either.
 */
package ru.taltavia.faktura.multibank.storage

class StoriesListInteractor : IStoriesListInteractor
