/*
 * Has no body, so everything it offers comes from ILoggedInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class LoggedInteractor : ILoggedInteractor
