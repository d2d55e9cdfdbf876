package ru.taltavia.faktura.multibank.model.forms;

import android.text.TextUtils;

/**
 * One rule a field's value must pass, with the message shown when it does not.
 */
public class Validator {
    public enum ValidatorType {
        REQUIRED,
        PATTERN
    }

    private final ValidatorType type;
    private final String pattern;
    private final String message;

    public Validator(ValidatorType type, String pattern, String message) {
        this.type = type;
        this.pattern = pattern;
        this.message = message;
    }

    /**
     * REQUIRED needs a value; PATTERN checks a value, when there is one, against the whole pattern.
     */
    public boolean isValid(String value) {
        if (type == ValidatorType.REQUIRED) {
            return !TextUtils.isEmpty(value);
        }
        return TextUtils.isEmpty(value) || value.matches(pattern);
    }

    public String getMessage() {
        return message;
    }
}
