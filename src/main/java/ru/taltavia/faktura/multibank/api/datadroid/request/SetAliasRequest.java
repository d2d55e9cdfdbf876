package ru.taltavia.faktura.multibank.api.datadroid.request;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.network.request.Request;

/**
 * Binds the phone alias to the card: transfers by phone then go to it.
 */
public class SetAliasRequest extends Request {
    private final String phoneNumber;
    private final String cardId;

    public SetAliasRequest(String phoneNumber, String cardId) {
        this.phoneNumber = phoneNumber;
        this.cardId = cardId;
    }

    @Override
    protected String getMethod() {
        return "setAlias";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        params.put("phone", phoneNumber).put("cardId", cardId);
    }
}
