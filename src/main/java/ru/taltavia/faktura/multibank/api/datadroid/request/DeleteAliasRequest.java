/*
 * Calls the server method deleteAlias, sending only the phone under "phone". No parse is
 * overridden, so the reply gets Request's default handling. It sends the same "phone" key that
 * SetAliasRequest sends.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.network.request.Request;

/**
 * Unbinds the phone alias from its card.
 */
public class DeleteAliasRequest extends Request {
    private final String phoneNumber;

    public DeleteAliasRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected String getMethod() {
        return "deleteAlias";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        params.put("phone", phoneNumber);
    }
}
