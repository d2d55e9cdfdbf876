/*
 * Implementation of IClearDataInteractor that appModule registers as one shared single.
 */
package ru.taltavia.faktura.multibank.executor

class ClearDataInteractor : IClearDataInteractor
