package ru.taltavia.faktura.network.exception;

import android.os.Bundle;

/**
 * The server's answer with a non-zero error code: its message and details.
 */
public class CustomRequestException extends Exception {
    private final int errorCode;
    private final Bundle details;

    public CustomRequestException(int errorCode, String message, Bundle details) {
        super(message);
        this.errorCode = errorCode;
        this.details = details;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Bundle getDetails() {
        return details;
    }
}
