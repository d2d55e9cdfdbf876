/*
 * Sends the phone to getFpsBanks and parses the reply into a Bundle. The Bundle keys are the
 * constants BANKS and DEFAULT_BANK_ID, which are also the reply's field names, so callers read it
 * back with the same constants.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.network.request.Request;

/**
 * The banks an FPS transfer to the phone can go to: "banks" (BankSelectItems) and
 * "defaultBankId", the payee's own bank, empty when the server knows none.
 */
public class GetFpsBanksRequest extends Request {
    public static final String BANKS = "banks";
    public static final String DEFAULT_BANK_ID = "defaultBankId";

    private final String phone;

    public GetFpsBanksRequest(String phone) {
        this.phone = phone;
    }

    @Override
    protected String getMethod() {
        return "getFpsBanks";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        params.put("phone", phone);
    }

    @Override
    protected Bundle parse(JSONObject reply) throws JSONException {
        ArrayList<BankSelectItem> banks = new ArrayList<>();
        // The array is required, and so are each bank's id, name and icon. One bank without "icon"
        // makes getString throw, which fails the whole parse rather than skipping that bank.
        JSONArray list = reply.getJSONArray(BANKS);
        for (int i = 0; i < list.length(); i++) {
            JSONObject bank = list.getJSONObject(i);
            banks.add(new BankSelectItem(bank.getString("id"), bank.getString("name"), bank.getString("icon")));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(BANKS, banks);
        // An absent defaultBankId becomes an empty string, not null, so callers must test for
        // emptiness. For example, {"banks":[]} gives an empty list and "".
        bundle.putString(DEFAULT_BANK_ID, reply.optString(DEFAULT_BANK_ID, ""));
        return bundle;
    }
}
