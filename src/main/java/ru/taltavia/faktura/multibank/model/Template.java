/*
 * Wraps a saved template's JSON and reads its order id, name and nested settings on demand.
 * getOrderId gives 0 when the key is absent, unlike CompletedOperation's nullable id, and
 * getSettings gives null without a settings key. The template passes through a Parcel as its JSON
 * text, and CREATOR parses it again, turning a parse failure into an IllegalStateException.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Template implements Parcelable {
    private final JSONObject data;

    public Template(JSONObject data) {
        this.data = data;
    }

    public long getOrderId() { return data.optLong("orderId"); }

    public String getName() { return data.optString("name", null); }

    public TemplateSettings getSettings() { return data.has("settings") ? new TemplateSettings(data.optJSONObject("settings")) : null; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(data.toString()); }

    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel in) {
            try {
                return new Template(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Template[] newArray(int size) { return new Template[size]; }
    };
}
