/*
 * Empty implementation of IProductShowcaseInteractor, which declares no members either.
 */
package ru.taltavia.faktura.multibank.storage

class ProductShowcaseInteractor : IProductShowcaseInteractor
