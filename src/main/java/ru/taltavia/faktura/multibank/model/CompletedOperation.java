/*
 * Wraps the server's JSON for a finished operation and reads each field from it on demand, parsing
 * nothing up front. Keys that may be absent come back as null, as boxed numbers, strings or nested
 * wrappers, while flags fall back to false. Nested objects and the crossServiceStates array are
 * wrapped in Currency, PfmIconObject and CrossServiceState anew on each call. Between screens the
 * object travels through a Parcel as its JSON text and is parsed again on arrival.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CompletedOperation implements Parcelable {
    /**
     * getState matches these by exact, case-sensitive name, so renaming a constant changes which
     * server values parse.
     */
    public enum State { SUCCESSES, PROCESSED, FAILED }

    /**
     * Every getter reads this object again on each call, and writeToParcel sends all of it.
     */
    private final JSONObject data;

    public CompletedOperation(JSONObject data) {
        this.data = data;
    }

    public boolean isOnlyChangeParam() { return data.optBoolean("onlyChangeParam"); }

    public boolean isOnlySaveTemplate() { return data.optBoolean("onlySaveTemplate"); }

    public String getMessage() { return data.optString("message", null); }

    /**
     * A state key whose text names no constant makes valueOf throw IllegalArgumentException.
     */
    public State getState() { return data.has("state") ? State.valueOf(data.optString("state")) : null; }

    public PfmIconObject getPfmIconObject() { return data.has("pfmIconObject") ? new PfmIconObject(data.optJSONObject("pfmIconObject")) : null; }

    public String getOperationStatusIconName() { return data.optString("operationStatusIconName", null); }

    /**
     * True when the server gave neither amount, commission nor detail.
     */
    public boolean isEmpty() { return !data.has("amount") && !data.has("commission") && !data.has("type") && !data.has("abonent"); }

    /**
     * Boxed so that a missing amount is null rather than 0; a value that is not a number gives NaN
     * from optDouble.
     */
    public Double getAmount() { return data.has("amount") ? data.optDouble("amount") : null; }

    public Currency getCurrency() { return data.has("currency") ? new Currency(data.optJSONObject("currency")) : null; }

    public Double getCommission() { return data.has("commission") ? data.optDouble("commission") : null; }

    public Currency getCurrencyCommission() { return data.has("currencyCommission") ? new Currency(data.optJSONObject("currencyCommission")) : null; }

    public String getType() { return data.optString("type", null); }

    public String getAbonent() { return data.optString("abonent", null); }

    public boolean isByTemplate() { return data.optBoolean("byTemplate"); }

    public String getTemplateName() { return data.optString("templateName", null); }

    public boolean isCanSendPrintedForm() { return data.optBoolean("canSendPrintedForm"); }

    public boolean isCanSaveTemplate() { return data.optBoolean("canSaveTemplate"); }

    /**
     * Null without the key; a value that is not a number gives 0 from optLong.
     */
    public Long getOrderId() { return data.has("orderId") ? data.optLong("orderId") : null; }

    public boolean isCanChangeSchedule() { return data.optBoolean("canChangeSchedule"); }

    /**
     * Builds a new list on each call, in array order; a missing key, or one holding something
     * other than an array, gives an empty list.
     */
    public List<CrossServiceState> getCrossServiceStates() {
        JSONArray states = data.optJSONArray("crossServiceStates");
        ArrayList<CrossServiceState> list = new ArrayList<>();
        for (int i = 0; states != null && i < states.length(); i++) {
            list.add(new CrossServiceState(states.optJSONObject(i)));
        }
        return list;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(data.toString()); }

    public static final Creator<CompletedOperation> CREATOR = new Creator<CompletedOperation>() {
        @Override
        public CompletedOperation createFromParcel(Parcel in) {
            // createFromParcel cannot throw checked exceptions, so a text that fails to parse is
            // rethrown unchecked.
            try {
                return new CompletedOperation(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public CompletedOperation[] newArray(int size) { return new CompletedOperation[size]; }
    };
}
