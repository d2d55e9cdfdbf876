package ru.taltavia.faktura.multibank.model;

public class ProductsInfo {
    public enum TypeMode {
        ACCOUNTS, LOANS, DEPOSITS, ALL
    }
}
