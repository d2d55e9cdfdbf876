/*
 * Has no body, so everything it offers comes from IIntraDefaultAccountInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class IntraDefaultAccountInteractor : IIntraDefaultAccountInteractor
