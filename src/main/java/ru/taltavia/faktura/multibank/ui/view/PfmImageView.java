/*
 * An image view whose background color can be set from an icon object's color string.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.taltavia.faktura.multibank.model.PfmIconObject;

public class PfmImageView extends AppCompatImageView {
    public PfmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBg(PfmIconObject pfmIconObject) {
        // A null color leaves the current background. A non-null one must be in a form
        // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
        if (pfmIconObject.getColor() != null) {
            setBackgroundColor(Color.parseColor(pfmIconObject.getColor()));
        }
    }
}
