/*
 * Has no body, so everything it offers comes from IIntraAccountListInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class IntraAccountListInteractor : IIntraAccountListInteractor
