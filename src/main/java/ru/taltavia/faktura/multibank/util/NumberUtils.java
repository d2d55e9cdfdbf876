package ru.taltavia.faktura.multibank.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * A sum with its thousands spaced and the given number of decimals after a comma:
     * 1500.5 with 2 gives "1 500,50".
     */
    public static String formatAnySum(double sum, int decimals) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int i = 0; i < decimals; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        return new DecimalFormat(pattern.toString(), symbols).format(sum);
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < 1e-9;
    }
}
