/*
 * Turns screen descriptors (an icon type, a service, a product type mode with a hidden flag, a
 * numeric registration type) into the screen-name strings defined in Analytics, either by filling
 * in a format pattern or by choosing a fixed constant, and returns null when the input has no
 * name.
 */
package ru.taltavia.faktura.multibank.util.analytics;

import android.text.TextUtils;

import ru.taltavia.faktura.multibank.model.ProductsInfo;

public class AnalyticsUtils {
    /**
     * Null or empty icon types give null; "card" gives "screen_card".
     */
    public static String getNameByIconType(String iconType) {
        if (TextUtils.isEmpty(iconType)) {
            return null;
        }
        return String.format(Analytics.SCREEN_TEMPLATE, iconType);
    }

    /**
     * Only null is rejected, so an empty service gives "screen_service_".
     */
    public static String getNameByService(String service) {
        if (service == null) {
            return null;
        }
        return String.format(Analytics.SCREEN_SERVICE, service);
    }
    /**
     * The hidden flag picks the hidden variant for the three product modes and is ignored for ALL;
     * any other mode gives null.
     */
    public static String getNameByTypeMode(ProductsInfo.TypeMode typeMode, boolean isHidden) {
        if (typeMode == null) {
            return null;
        }
        switch (typeMode) {
            case ACCOUNTS:
                return isHidden ? Analytics.SCREEN_FINANCES_HIDDEN_ACCOUNTS : Analytics.SCREEN_FINANCES_ACCOUNTS;
            case LOANS:
                return isHidden ? Analytics.SCREEN_FINANCES_HIDDEN_LOANS : Analytics.SCREEN_FINANCES_LOANS;
            case DEPOSITS:
                return isHidden ? Analytics.SCREEN_FINANCES_HIDDEN_DEPOSITS : Analytics.SCREEN_FINANCES_DEPOSITS;
            case ALL:
                return Analytics.SCREEN_FINANCES;
        }
        return null;
    }

    /**
     * Only codes 0, 2 and 3 have names; any other code, 1 included, gives null.
     */
    public static String getNameByRegType(int regType) {
        switch (regType) {
            case 3:
                return Analytics.SCREEN_REG_ACCOUNT;
            case 0:
                return Analytics.SCREEN_REG_CARD;
            case 2:
                return Analytics.SCREEN_REG_PASSPORT;
        }
        return null;
    }
}
