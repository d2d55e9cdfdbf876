/*
 * Dialog that renders an HTML message and makes each link in it tappable through UrlClickableSpan.
 * When it is built from warnings, it joins their messages with HTML line breaks and keeps the
 * request, and OK has the target DataDroidFragment send that request. When it is built from a
 * plain message, it has no request, so OK only closes it.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.ui.UrlClickableSpan;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.network.request.Request;

/**
 * A message in HTML whose links open on a tap. Made from warnings, its OK hands their request back
 * to the target, which sends it again.
 */
public class DialogWithClickableLink extends DialogFragment {
    private static final String MESSAGE = "message";

    private Request request;

    public static DialogWithClickableLink newInstance(ArrayList<Parcelable> warnings, Request request, Fragment target) {
        // Example: the warnings "A" and "B" become "A<br><br>B", shown as two paragraphs.
        DialogWithClickableLink dialog = newInstance(WarningDialogFragment.join(warnings, "<br><br>"), target);
        dialog.request = request;
        return dialog;
    }

    public static DialogWithClickableLink newInstance(String message, Fragment target) {
        DialogWithClickableLink dialog = new DialogWithClickableLink();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        dialog.setArguments(args);
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Spannable text = new SpannableString(UiUtils.getHtmlFromString(requireArguments().getString(MESSAGE)));
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Each URLSpan is replaced by a UrlClickableSpan over the same range and with the same
            // flags, so a tap goes through UrlClickableSpan.onClick.
            text.setSpan(new UrlClickableSpan(span.getURL()), text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            text.removeSpan(span);
        }
        TextView view = new TextView(requireContext());
        // Converts 24 dp to pixels. At density 2.0 the padding is 48 px; at 1.33 it is 31.92,
        // which the cast cuts to 31.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, 0);
        view.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton(android.R.string.ok, request == null ? null
                        : (dialog, which) -> ((DataDroidFragment) getTargetFragment()).sendRequest(request))
                .create();
    }
}
