package ru.taltavia.faktura.multibank.model;

public class User {
    /**
     * The signed-in user's phone, from the login reply.
     */
    public static String USER_PHONE;
}
