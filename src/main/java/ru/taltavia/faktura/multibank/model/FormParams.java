/*
 * Holds a form's InfoBlock, fixed when the object is built.
 */
package ru.taltavia.faktura.multibank.model;

public class FormParams {
    private final InfoBlock infoBlock;

    public FormParams(InfoBlock infoBlock) {
        this.infoBlock = infoBlock;
    }

    public InfoBlock getInfoBlock() { return infoBlock; }
}
