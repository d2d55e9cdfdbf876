package ru.taltavia.faktura.multibank.ui;

/**
 * A screen that handles the back press itself; returns true when it did.
 */
public interface BackInterface {
    boolean customBackBehaviour();
}
