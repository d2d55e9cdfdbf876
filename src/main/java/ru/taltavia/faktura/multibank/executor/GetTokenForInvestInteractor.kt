/*
 * Implements IGetTokenForInvestInteractor and takes an IEventInvestIntractor, which appModule
 * binds as a single.
 */
package ru.taltavia.faktura.multibank.executor

import ru.taltavia.faktura.multibank.storage.IEventInvestIntractor

class GetTokenForInvestInteractor(eventInvestInteractor: IEventInvestIntractor) : IGetTokenForInvestInteractor
