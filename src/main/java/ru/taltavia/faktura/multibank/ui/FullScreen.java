package ru.taltavia.faktura.multibank.ui;

/**
 * A screen drawn under the status bar while isFullScreen() is true.
 */
public interface FullScreen {
    boolean isFullScreen();
}
