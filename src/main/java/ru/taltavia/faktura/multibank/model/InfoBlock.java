/*
 * Keeps both texts exactly as passed to the constructor; either may be null. Being Serializable,
 * it can travel in a Bundle or Intent extra.
 */
package ru.taltavia.faktura.multibank.model;

import java.io.Serializable;

/**
 * Texts a screen shows above and below its form.
 */
public class InfoBlock implements Serializable {
    private final String topInfoBlock;
    private final String bottomInfoBlock;

    public InfoBlock(String topInfoBlock, String bottomInfoBlock) {
        this.topInfoBlock = topInfoBlock;
        this.bottomInfoBlock = bottomInfoBlock;
    }

    public String getTopInfoBlock() {
        return topInfoBlock;
    }

    public String getBottomInfoBlock() {
        return bottomInfoBlock;
    }
}
