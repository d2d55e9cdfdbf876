/*
 * Empty implementation of INotesInteractor, which declares no members either.
 */
package ru.taltavia.faktura.multibank.storage

class NotesInteractor : INotesInteractor
