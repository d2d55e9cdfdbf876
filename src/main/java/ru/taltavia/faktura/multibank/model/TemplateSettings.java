package ru.taltavia.faktura.multibank.model;

import org.json.JSONObject;

/**
 * Whether the template may be paid on a schedule (autopay).
 */
public class TemplateSettings {
    private final JSONObject data;

    public TemplateSettings(JSONObject data) {
        this.data = data;
    }

    public boolean isCanChangeSchedule() { return data.optBoolean("canChangeSchedule"); }
}
