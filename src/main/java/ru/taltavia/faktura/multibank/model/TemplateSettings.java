/*
 * Reads whether a template's schedule may be changed, false when canChangeSchedule is absent.
 */
package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

public class TemplateSettings {
    private final JSONObject data;

    public TemplateSettings(JSONObject data) {
        this.data = data;
    }

    public boolean isCanChangeSchedule() { return data.optBoolean("canChangeSchedule"); }
}
