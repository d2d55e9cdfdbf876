/*
 * A LinearLayout that can be inflated from XML and adds no views or behaviour of its own.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TemplateSettingsControl extends LinearLayout {
    public TemplateSettingsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
