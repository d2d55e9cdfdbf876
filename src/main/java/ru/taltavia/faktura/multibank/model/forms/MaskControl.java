package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A phone field: the number is formatted as it is typed, and its field's validators check it.
 */
public class MaskControl extends TextboxControl {
    private final PhoneNumberFormattingTextWatcher mask = new PhoneNumberFormattingTextWatcher("RU");
    private Field field;

    public MaskControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        getEditText().addTextChangedListener(mask);
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
        getEditText().setHint(field.getLabelRes());
        getEditText().setEnabled(!field.isReadOnly());
    }

    /**
     * Offers to take the number from the contacts.
     */
    public void setNeedPastePhoneNumber(boolean needPaste) {
        setPersonBtnVisible(needPaste);
    }

    public void hidePersonBtn() {
        setPersonBtnVisible(false);
    }

    /**
     * Shows the number as it is, without the mask.
     */
    public void setSimpleMode() {
        getEditText().removeTextChangedListener(mask);
    }

    /**
     * Shows the first failed validator's message on the field; true when all pass.
     */
    public boolean validate() {
        for (Validator validator : field.getValidators()) {
            if (!validator.isValid(getValue())) {
                getEditText().setError(validator.getMessage());
                return false;
            }
        }
        return true;
    }
}
