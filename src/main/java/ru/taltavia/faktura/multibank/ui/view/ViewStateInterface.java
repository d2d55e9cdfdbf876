/*
 * The progress show-and-hide pair that both ViewState and ProgressDialogViewState implement.
 */
package ru.taltavia.faktura.multibank.ui.view;

public interface ViewStateInterface {
    void progressShow();

    void progressHide();
}
