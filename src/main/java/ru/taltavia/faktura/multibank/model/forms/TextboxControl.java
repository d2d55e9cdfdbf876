/*
 * Lays out an EditText that takes the free width of a row, followed by a password toggle and a
 * contacts button, both hidden until a caller shows them. The password button switches the input
 * type between masked and visible text. The contacts button acts only after setFragment has
 * supplied a PhoneTransferFragment, which is handed this control as a PermissionUtils.HostControl.
 * That interface's methods name READ_CONTACTS and launch the phone picker with
 * CONTACT_REQUEST_CODE.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;
import ru.taltavia.faktura.multibank.util.PermissionUtils;

/**
 * A text field with optional buttons: one shows the password, one picks a number from the
 * contacts (its screen asks for the permission first).
 */
public class TextboxControl extends LinearLayout implements PermissionUtils.HostControl {
    /**
     * The request code that action passes to startActivityForResult; the screen's result handler
     * must compare against it to recognise the picked contact.
     */
    public static final int CONTACT_REQUEST_CODE = 1;

    private final EditText editText;
    private final ImageButton passwordButton;
    private final ImageButton personButton;
    /**
     * Null until setFragment is called; action calls startActivityForResult on it, so a fragment
     * must be set before action runs.
     */
    private Fragment fragment;

    public TextboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        passwordButton = addButton(R.drawable.ic_show_password);
        passwordButton.setOnClickListener(v -> {
            // Only the exact pair TEXT plus PASSWORD counts as masked. Any other type, such as the
            // phone type MaskControl sets, is switched to masked on the first tap.
            boolean hidden = editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        });
        personButton = addButton(R.drawable.ic_contacts);
        personButton.setOnClickListener(v -> {
            // A null fragment, or any screen other than PhoneTransferFragment, leaves the tap
            // without effect, since instanceof is false in both cases.
            if (fragment instanceof PhoneTransferFragment) {
                ((PhoneTransferFragment) fragment).actionWithPerms(this);
            }
        });
    }

    /**
     * Each button is added after the EditText and starts GONE, so the order of the constructor's
     * calls fixes their order from left to right.
     */
    private ImageButton addButton(int drawableRes) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(drawableRes);
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setLeftDrawable(int drawableRes, int colorRes) {
        // mutate gives this view its own drawable state, so the tint does not change the same
        // resource drawn elsewhere.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), drawableRes)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), colorRes));
        editText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void showPasswordBtn() {
        // Starts masked, which is the one state the toggle treats as hidden.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordButton.setVisibility(VISIBLE);
    }

    protected void setPersonBtnVisible(boolean visible) {
        personButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * Returns the EditText's live Editable, which keeps changing as the user types; getValue gives
     * a String snapshot instead.
     */
    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getValue() {
        return editText.getText().toString();
    }

    public void setValue(String value) {
        setText(value);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getPermission() {
        return Manifest.permission.READ_CONTACTS;
    }

    @Override
    public int getDeniedText() {
        return R.string.contacts_permission_denied;
    }

    /**
     * Opens the contact picker; the screen reads the picked number in onActivityResult.
     */
    @Override
    public void action() {
        // Picking from Phone.CONTENT_URI returns one phone-number row rather than a whole contact.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                CONTACT_REQUEST_CODE);
    }
}
