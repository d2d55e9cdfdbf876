/*
 * Sends the phone to findUserByPhone and copies the reply's "client" string into a Bundle under
 * "saved_bundle_data", untouched and unparsed.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.network.request.Request;

/**
 * Asks whether the phone belongs to a client of the bank; the reply then carries
 * "saved_bundle_data".
 */
public class FindUserByPhoneRequest extends Request {
    private final String phone;

    public FindUserByPhoneRequest(String phone) {
        this.phone = phone;
    }

    @Override
    protected String getMethod() {
        return "findUserByPhone";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        params.put("phone", phone);
    }

    @Override
    protected Bundle parse(JSONObject reply) {
        Bundle bundle = new Bundle();
        // The null fallback leaves "saved_bundle_data" null when the reply has no "client", so
        // readers must allow for null.
        bundle.putString("saved_bundle_data", reply.optString("client", null));
        return bundle;
    }
}
