package ru.taltavia.faktura.multibank.model.forms

import java.io.Serializable

/**
 * One choice of a list control: its id and the name shown.
 */
open class SelectItem(val id: String, val name: String) : Serializable
