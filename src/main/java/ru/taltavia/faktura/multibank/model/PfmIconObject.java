package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

/**
 * A spending category's image name on the bank server and its colour ("#RRGGBB").
 */
public class PfmIconObject {
    private final JSONObject data;

    public PfmIconObject(JSONObject data) {
        this.data = data;
    }

    public String getIcon() { return data.optString("icon", null); }

    public String getColor() { return data.optString("color", null); }
}
