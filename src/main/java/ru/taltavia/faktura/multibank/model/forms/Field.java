/*
 * Builds fields only through static factories, since the constructor is private. Each field keeps
 * its validators in the order they were added. newPhone takes its error text from the app's string
 * resources, so FakturaApp's context must exist when it is called.
 */
package ru.taltavia.faktura.multibank.model.forms;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * A form field: its name, label and the validators its value must pass.
 */
public class Field {
    /**
     * Matched whole by String.matches: "+7 (912) 345-67-89" passes as +7 followed by ten digits
     * with spaces, brackets and dashes between them, while "+7 912 345 67 8", with nine digits,
     * fails.
     */
    private static final String PHONE_PATTERN = "(\\+7|8)?[ ()-]*(\\d[ ()-]*){10}";

    private final String name;
    private final int labelRes;
    private final boolean readOnly;
    /**
     * getValidators returns this list as is, and MaskControl.validate checks it in insertion
     * order, showing only the first failing message.
     */
    private final List<Validator> validators = new ArrayList<>();

    private Field(String name, int labelRes, boolean readOnly) {
        this.name = name;
        this.labelRes = labelRes;
        this.readOnly = readOnly;
    }

    /**
     * A phone field: its value must be a whole Russian number, "+7", "8" or nothing and ten digits.
     */
    public static Field newPhone(String name, int labelRes, boolean readOnly) {
        Field field = new Field(name, labelRes, readOnly);
        field.addValidator(new Validator(Validator.ValidatorType.PATTERN, PHONE_PATTERN,
                FakturaApp.getAppContext().getString(R.string.phone_format_error)));
        return field;
    }

    public static Field newCombobox(String name, int labelRes, AccountComboboxType type, String value,
                                    boolean required, boolean readOnly) {
        return new Field(name, labelRes, readOnly);
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public int getLabelRes() {
        return labelRes;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public List<Validator> getValidators() {
        return validators;
    }
}
