/*
 * Implements the memberless IDocumentToSignInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class DocumentToSignInteractor : IDocumentToSignInteractor
