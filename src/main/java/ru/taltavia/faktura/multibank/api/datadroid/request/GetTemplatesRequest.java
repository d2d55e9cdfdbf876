/*
 * Calls getTemplates and builds a Template from each element of the required "templates" array, in
 * reply order, returning them as a parcelable list under TEMPLATE_RESPONSE. A missing array or a
 * non-object element throws JSONException, and an empty array gives an empty list.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.network.request.Request;

public class GetTemplatesRequest extends Request {
    public static final String TEMPLATE_RESPONSE = "com.ftc.faktura.extra.TemplateResponse";

    @Override
    protected String getMethod() {
        return "getTemplates";
    }

    @Override
    protected Bundle parse(JSONObject reply) throws JSONException {
        JSONArray templates = reply.getJSONArray("templates");
        ArrayList<Template> list = new ArrayList<>();
        for (int i = 0; i < templates.length(); i++) {
            list.add(new Template(templates.getJSONObject(i)));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(TEMPLATE_RESPONSE, list);
        return bundle;
    }
}
