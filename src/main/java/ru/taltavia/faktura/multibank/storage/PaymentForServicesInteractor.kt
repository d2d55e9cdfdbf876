/*
 * Empty implementation of IPaymentForServicesInteractor, which declares no members either.
 */
package ru.taltavia.faktura.multibank.storage

class PaymentForServicesInteractor : IPaymentForServicesInteractor
