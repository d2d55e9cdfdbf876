/*
 * Calls getFpsSettingsForm with no parameters and copies the reply into a Bundle under the reply's
 * own field names. "phoneNumber" is null when absent.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.network.request.Request;

/**
 * The user's FPS settings: "phoneNumber", and "listAcc" with "accDefault" when the bank gives accounts.
 */
public class GetFpsSettingsFormRequest extends Request {
    @Override
    protected String getMethod() {
        return "getFpsSettingsForm";
    }

    @Override
    protected Bundle parse(JSONObject reply) throws JSONException {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", reply.optString("phoneNumber", null));
        JSONArray accounts = reply.optJSONArray("listAcc");
        // Without a "listAcc" array, neither "listAcc" nor "accDefault" is put, so a reader with
        // no list has no default account either. An empty array still gives an empty list, plus
        // accDefault, which is null when absent.
        if (accounts != null) {
            ArrayList<String> listAcc = new ArrayList<>();
            for (int i = 0; i < accounts.length(); i++) {
                listAcc.add(accounts.getString(i));
            }
            bundle.putStringArrayList("listAcc", listAcc);
            bundle.putString("accDefault", reply.optString("accDefault", null));
        }
        return bundle;
    }
}
