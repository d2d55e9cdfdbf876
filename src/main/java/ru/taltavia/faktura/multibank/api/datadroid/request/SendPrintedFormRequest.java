package ru.taltavia.faktura.multibank.api.datadroid.request;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.network.request.Request;

/**
 * Sends the printed form of the document whose id the server takes under idName to the address.
 */
public class SendPrintedFormRequest extends Request {
    private final String idName;
    private final long id;
    private final String email;

    public SendPrintedFormRequest(String idName, long id, String email) {
        this.idName = idName;
        this.id = id;
        this.email = email;
    }

    @Override
    protected String getMethod() {
        return "sendPrintedForm";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        params.put(idName, id).put("email", email);
    }
}
