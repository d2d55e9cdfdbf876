/*
 * Reads a currency sign and its decimal places, using two places when roundDecimals is absent or
 * not a number.
 */
package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

public class Currency {
    private final JSONObject data;

    public Currency(JSONObject data) {
        this.data = data;
    }

    public String getSign() { return data.optString("sign"); }

    public int getRoundDecimals() { return data.optInt("roundDecimals", 2); }
}
