package ru.taltavia.faktura.network.request;

import android.os.Bundle;

/**
 * Receives a request's progress and its result, on the main thread.
 */
public interface RequestListener {
    void onRequestStart();

    void setBundle(Bundle bundle);

    void onRequestFinish();
}
