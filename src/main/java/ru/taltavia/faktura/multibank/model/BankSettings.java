package ru.taltavia.faktura.multibank.model;

import java.io.Serializable;

/**
 * The settings of the user's bank, given with the login reply.
 */
public class BankSettings implements Serializable {
    private final boolean fpsSetDefAccEnabled;
    private final String sweetCardUrl;
    private final Integer gatherFeedbackSkipActionNumber;

    public BankSettings(boolean fpsSetDefAccEnabled, String sweetCardUrl, Integer gatherFeedbackSkipActionNumber) {
        this.fpsSetDefAccEnabled = fpsSetDefAccEnabled;
        this.sweetCardUrl = sweetCardUrl;
        this.gatherFeedbackSkipActionNumber = gatherFeedbackSkipActionNumber;
    }

    public boolean isFpsSetDefAccEnabled() {
        return fpsSetDefAccEnabled;
    }

    public String getSweetCardUrl() {
        return sweetCardUrl;
    }

    /**
     * How many completed operations the app waits for before offering the rate screen; null when
     * the bank asks for no feedback.
     */
    public Integer getGatherFeedbackSkipActionNumber() {
        return gatherFeedbackSkipActionNumber;
    }
}
