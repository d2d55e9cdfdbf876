/*
 * Implementation of IGetDssDataInteractor that appModule registers as one shared single.
 */
package ru.taltavia.faktura.multibank.executor

class GetDssDataInteractor : IGetDssDataInteractor
