/*
 * Implements the memberless ICardInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class CardInteractor : ICardInteractor
