package ru.taltavia.faktura.multibank.model;

import java.io.Serializable;

/**
 * The user's phone for transfers by phone and the card they go to (null while none is bound).
 */
public class Alias implements Serializable {
    private final String phone;
    private final String activeCard;
    private final String agreement;
    private final InfoBlock infoBlock;

    public Alias(String phone, String activeCard, String agreement, InfoBlock infoBlock) {
        this.phone = phone;
        this.activeCard = activeCard;
        this.agreement = agreement;
        this.infoBlock = infoBlock;
    }

    public String getPhone() {
        return phone;
    }

    public String getActiveCard() {
        return activeCard;
    }

    /**
     * The agreement's HTML text, with its link.
     */
    public String getAgreement() {
        return agreement;
    }

    public InfoBlock getInfoBlock() {
        return infoBlock;
    }
}
