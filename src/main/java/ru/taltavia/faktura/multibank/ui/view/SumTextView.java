/*
 * A text view that writes a sum followed by its currency sign, optionally shrinking the sign to 70
 * percent.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.taltavia.faktura.multibank.model.Currency;

/**
 * A sum followed by its currency's sign; the sign may be drawn smaller than the sum.
 */
public class SumTextView extends AppCompatTextView {
    /**
     * Read on each setTextWithSum, so it must be set before that call to take effect.
     */
    private boolean smallCurrency;

    public SumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallCurrency(boolean smallCurrency) {
        this.smallCurrency = smallCurrency;
    }

    public void setTextWithSum(String sum, Currency currency) {
        // Without a currency the sum shows alone and no span is applied.
        if (currency == null) {
            setText(sum);
            return;
        }
        SpannableString text = new SpannableString(sum + " " + currency.getSign());
        if (smallCurrency) {
            // The span starts where the sum ends, so both the space and the sign shrink. For
            // example, sum "100" with a one-character sign gives a five-character text, and
            // characters 3 to 5 are scaled to 0.7.
            text.setSpan(new RelativeSizeSpan(0.7f), sum.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
