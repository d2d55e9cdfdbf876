package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment;

/**
 * A transfer screen whose recipient's phone is saved after the transfer.
 */
public interface SaveContact {
    String getPhoneNumber();
}
