package ru.taltavia.faktura.multibank.model.forms;

/**
 * Which products an account combobox offers.
 */
public enum AccountComboboxType {
    OWN_ACC_WRITE_ON
}
