/*
 * Switches a layout's content, progress and error views by visibility; each view is looked up once
 * by id, and a missing one is skipped. contentHiddenByProgress records that progressShow, not the
 * caller, hid the content, so progressHide restores only that case. contentHide and setErrorShow
 * reset the flag, so content the caller hid, or that an error replaced, is not brought back.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;

/**
 * The states of a screen built on a layout that includes view_state: content, progress and error.
 * With hideContentOnProgress the content is hidden while the progress shows (content hidden before
 * stays hidden); otherwise the progress shows over it.
 */
public class ViewState implements ViewStateInterface {
    private final View content;
    private final View progress;
    private final View error;
    private final ImageView errorImage;
    private final TextView errorText;
    private final View repeatButton;
    private final boolean hideContentOnProgress;
    private boolean contentHiddenByProgress;

    public ViewState(View root, Bundle savedInstanceState, boolean hideContentOnProgress) {
        this.hideContentOnProgress = hideContentOnProgress;
        content = root.findViewById(R.id.view_state_content);
        progress = root.findViewById(R.id.view_state_progress);
        error = root.findViewById(R.id.view_state_error);
        errorImage = root.findViewById(R.id.view_state_error_image);
        errorText = root.findViewById(R.id.view_state_error_text);
        repeatButton = root.findViewById(R.id.view_state_repeat);
    }

    public void contentShow() {
        show(content, true);
        // Showing content also hides any error, but leaves the progress as it is.
        show(error, false);
    }

    public void contentHide() {
        // Resetting the flag keeps a later progressHide from showing content the caller hid.
        contentHiddenByProgress = false;
        show(content, false);
    }

    @Override
    public void progressShow() {
        show(progress, true);
        show(error, false);
        // Example: with hiding on and the content visible, progressShow hides it and sets the
        // flag. If the content was already gone, the flag stays false and progressHide leaves it
        // gone.
        if (hideContentOnProgress && content != null && content.getVisibility() == View.VISIBLE) {
            contentHiddenByProgress = true;
            show(content, false);
        }
    }

    @Override
    public void progressHide() {
        show(progress, false);
        if (contentHiddenByProgress) {
            contentHiddenByProgress = false;
            show(content, true);
        }
    }

    public void setEmptyImage(int drawableRes) {
        // Unlike show, this calls the image view directly, so the layout must contain it.
        errorImage.setImageResource(drawableRes);
    }

    public void setErrorShow(String message) {
        // Like setEmptyImage, this needs the error text view to be in the layout.
        errorText.setText(message);
        // The error replaces the content, so a pending restore from progress is cancelled.
        contentHiddenByProgress = false;
        show(content, false);
        show(progress, false);
        show(error, true);
    }

    public void hideRepeatButton() {
        show(repeatButton, false);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so hidden views take no space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
