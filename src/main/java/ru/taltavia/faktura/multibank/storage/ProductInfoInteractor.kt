/*
 * Empty implementation of IProductInfoInteractor, which declares no members either.
 */
package ru.taltavia.faktura.multibank.storage

class ProductInfoInteractor : IProductInfoInteractor
