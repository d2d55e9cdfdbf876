package ru.taltavia.faktura.multibank.datamanager;

import ru.taltavia.faktura.multibank.model.Bank;
import ru.taltavia.faktura.multibank.model.BankSettings;

/**
 * Keeps the bank selected for the signed-in user, as the login reply gave it.
 */
public final class BanksHelper {
    private static Bank selectedBank;

    private BanksHelper() {
    }

    public static Bank getSelectedBank() {
        return selectedBank;
    }

    public static void setSelectedBank(Bank bank) {
        selectedBank = bank;
    }

    public static BankSettings getSelectedBankSettings() {
        return selectedBank == null ? null : selectedBank.getSettings();
    }
}
