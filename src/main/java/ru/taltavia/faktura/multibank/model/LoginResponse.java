package ru.taltavia.faktura.multibank.model;

import java.io.Serializable;

/**
 * The login reply: who signed in and the bank selected for them.
 */
public class LoginResponse implements Serializable {
    private final String login;
    private final String phone;
    private final Bank bank;

    public LoginResponse(String login, String phone, Bank bank) {
        this.login = login;
        this.phone = phone;
        this.bank = bank;
    }

    public String getLogin() {
        return login;
    }

    public String getPhone() {
        return phone;
    }

    public Bank getBank() {
        return bank;
    }
}
