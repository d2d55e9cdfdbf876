/*
 * Takes IBankInteractor's get and update for one SelectItem from ValueInteractor.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.forms.SelectItem

class BankInteractor : ValueInteractor<SelectItem>(), IBankInteractor
