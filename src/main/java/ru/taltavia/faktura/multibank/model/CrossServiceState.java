package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

/**
 * What another service of the bank did with the operation, e.g. a cashback accrued.
 */
public class CrossServiceState {
    private final JSONObject data;

    public CrossServiceState(JSONObject data) {
        this.data = data;
    }

    public String getName() { return data.optString("name"); }

    public String getState() { return data.optString("state"); }
}
