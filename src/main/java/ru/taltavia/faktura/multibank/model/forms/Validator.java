package ru.taltavia.faktura.multibank.model.forms;

import android.text.TextUtils;

/**
 * One rule a field's value must pass, with the message shown when it does not.
 */
public class Validator {
    public enum ValidatorType {
        REQUIRED
    }

    private final ValidatorType type;
    private final String message;

    public Validator(ValidatorType type, String pattern, String message) {
        this.type = type;
        this.message = message;
    }

    public boolean isValid(String value) {
        return type != ValidatorType.REQUIRED || !TextUtils.isEmpty(value);
    }

    public String getMessage() {
        return message;
    }
}
