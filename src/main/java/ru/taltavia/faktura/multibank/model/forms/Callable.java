package ru.taltavia.faktura.multibank.model.forms;

/**
 * Called by a form control when the user makes a choice.
 */
public interface Callable {
    void methodToPass();
}
