/*
 * Interface that appModule binds as a single through GetTokenForInvestInteractorFactory.
 */
package ru.taltavia.faktura.multibank.executor

interface IGetTokenForInvestInteractor
