/*
 * Sends the order id and the chosen name to saveTemplate. The reply's required "operation" object
 * becomes a CompletedOperation, stored as a Parcelable under "op_inf". A reply without it throws
 * JSONException.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.request.Request;

/**
 * Saves the operation as a template; the reply's "op_inf" has the template's order id and name.
 */
public class SaveTemplateRequest extends Request {
    private final long orderId;
    private final String name;

    public SaveTemplateRequest(long orderId, String name) {
        this.orderId = orderId;
        this.name = name;
    }

    @Override
    protected String getMethod() {
        return "saveTemplate";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        // orderId is put as a JSON number, not a string.
        params.put("orderId", orderId).put("name", name);
    }

    @Override
    protected Bundle parse(JSONObject reply) throws JSONException {
        Bundle bundle = new Bundle();
        bundle.putParcelable("op_inf", new CompletedOperation(reply.getJSONObject("operation")));
        return bundle;
    }
}
