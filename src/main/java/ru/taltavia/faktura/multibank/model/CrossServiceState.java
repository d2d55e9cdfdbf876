/*
 * Reads a name and a state string from one crossServiceStates element; a missing key gives an
 * empty string.
 */
package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

public class CrossServiceState {
    private final JSONObject data;

    public CrossServiceState(JSONObject data) {
        this.data = data;
    }

    public String getName() { return data.optString("name"); }

    public String getState() { return data.optString("state"); }
}
