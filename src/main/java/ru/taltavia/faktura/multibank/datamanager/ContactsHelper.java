/*
 * Static phone-number helpers only; the private constructor means no instance can be created.
 */
package ru.taltavia.faktura.multibank.datamanager;

public final class ContactsHelper {
    private ContactsHelper() {
    }

    /**
     * A Russian number in the one form "+7XXXXXXXXXX": "8 (900) 123-45-67" and "9001234567"
     * both give "+79001234567".
     */
    public static String normalizeNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.length() == 11 && (digits.startsWith("8") || digits.startsWith("7"))) {
            digits = digits.substring(1);
        }
        // Anything that is neither 10 digits nor 11 digits with a leading 7 or 8 comes back as
        // bare digits. For example, "12-34" gives "1234" and null gives "".
        return digits.length() == 10 ? "+7" + digits : digits;
    }
}
