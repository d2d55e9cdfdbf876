/*
 * Bank record of id, name and settings, all held in final fields. It is Serializable so it can
 * travel inside the LoginResponse that LoginRequest puts in a Bundle, and BanksHelper keeps the
 * selected one.
 */
package ru.taltavia.faktura.multibank.model;

import java.io.Serializable;

public class Bank implements Serializable {
    private final String id;
    private final String name;
    private final BankSettings settings;

    public Bank(String id, String name, BankSettings settings) {
        this.id = id;
        this.name = name;
        this.settings = settings;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BankSettings getSettings() {
        return settings;
    }
}
