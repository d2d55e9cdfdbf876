/*
 * Copies a template's order id and name once into a Serializable object, so later changes to the
 * Template's JSON do not reach it. Auto-pay stays off until setAutoPayActive is called.
 */
package ru.taltavia.faktura.multibank.model;

import java.io.Serializable;

public class TemplateServiceSettings implements Serializable {
    private long templateOrderId;
    private String templateName;
    private boolean autoPayActive;

    public static TemplateServiceSettings fromTemplate(Template template) {
        TemplateServiceSettings settings = new TemplateServiceSettings();
        settings.templateOrderId = template.getOrderId();
        settings.templateName = template.getName();
        return settings;
    }

    public boolean isAutoPayActive() { return autoPayActive; }

    public void setAutoPayActive(boolean autoPayActive) { this.autoPayActive = autoPayActive; }
}
