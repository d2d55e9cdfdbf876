package ru.taltavia.faktura.multibank.model.forms;

import java.util.ArrayList;
import java.util.List;

/**
 * A form field: its name, label and the validators its value must pass.
 */
public class Field {
    private final String name;
    private final int labelRes;
    private final boolean readOnly;
    private final List<Validator> validators = new ArrayList<>();

    private Field(String name, int labelRes, boolean readOnly) {
        this.name = name;
        this.labelRes = labelRes;
        this.readOnly = readOnly;
    }

    public static Field newPhone(String name, int labelRes, boolean readOnly) {
        return new Field(name, labelRes, readOnly);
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
