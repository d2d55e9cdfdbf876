/*
 * Reads the icon name and colour string of a Pfm icon object, each null when its key is absent.
 */
package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

public class PfmIconObject {
    private final JSONObject data;

    public PfmIconObject(JSONObject data) {
        this.data = data;
    }

    public String getIcon() { return data.optString("icon", null); }

    public String getColor() { return data.optString("color", null); }
}
