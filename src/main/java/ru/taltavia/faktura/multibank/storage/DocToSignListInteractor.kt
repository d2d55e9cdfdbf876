/*
 * Implements the memberless IDocToSignListInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class DocToSignListInteractor : IDocToSignListInteractor
