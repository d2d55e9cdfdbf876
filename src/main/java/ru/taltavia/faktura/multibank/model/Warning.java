/*
 * Carries one message between screens through a Parcel. writeToParcel writes a single string and
 * createFromParcel reads that one string back, so any added field must be written and read in the
 * same order. A null message survives the round trip.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A warning the server gives with its answer (code 5 at login).
 */
public class Warning implements Parcelable {
    private final String message;

    public Warning(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Creator<Warning> CREATOR = new Creator<Warning>() {
        @Override
        public Warning createFromParcel(Parcel in) {
            return new Warning(in.readString());
        }

        @Override
        public Warning[] newArray(int size) {
            return new Warning[size];
        }
    };
}
