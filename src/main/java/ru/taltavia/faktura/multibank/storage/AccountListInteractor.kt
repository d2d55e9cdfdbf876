/*
 * Takes IAccountListInteractor's get and update for ProductsInfo from ValueInteractor and adds
 * nothing of its own.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.ProductsInfo

class AccountListInteractor : ValueInteractor<ProductsInfo>(), IAccountListInteractor
