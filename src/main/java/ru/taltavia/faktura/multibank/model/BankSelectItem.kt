package ru.taltavia.faktura.multibank.model

import ru.taltavia.faktura.multibank.model.forms.SelectItem

/**
 * A bank to choose, with the name of its logo on the bank server.
 */
class BankSelectItem(id: String, name: String, val icon: String) : SelectItem(id, name)
