/*
 * Calls getAlias with no parameters and turns the reply into two Serializable Bundle entries.
 * ALIAS holds an Alias built from "phone", "activeCard", "agreement" and the two info-block texts;
 * PRODUCTS holds a ProductsInfo of the "cards" array.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.Alias;
import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.network.request.Request;

/**
 * The user's phone alias and the cards it can be bound to.
 */
public class GetAliasRequest extends Request {
    public static final String ALIAS = "alias";
    public static final String PRODUCTS = "products";

    @Override
    protected String getMethod() {
        return "getAlias";
    }

    @Override
    protected Bundle parse(JSONObject reply) throws JSONException {
        ArrayList<Product> cards = new ArrayList<>();
        // "cards" and each card's "id" and "name" are required: getJSONArray and getString throw
        // JSONException when one is missing, and that fails the whole parse. For example,
        // [{"id":"1","name":"Visa"}] gives one Product("1","Visa").
        JSONArray cardsJson = reply.getJSONArray("cards");
        for (int i = 0; i < cardsJson.length(); i++) {
            JSONObject card = cardsJson.getJSONObject(i);
            cards.add(new Product(card.getString("id"), card.getString("name")));
        }
        Bundle bundle = new Bundle();
        // Only "phone" is required here. activeCard, agreement and both info blocks fall back to
        // null, so an unbound alias still parses.
        bundle.putSerializable(ALIAS, new Alias(reply.getString("phone"), reply.optString("activeCard", null),
                reply.optString("agreement", null),
                new InfoBlock(reply.optString("topInfoBlock", null), reply.optString("bottomInfoBlock", null))));
        bundle.putSerializable(PRODUCTS, new ProductsInfo(cards));
        return bundle;
    }
}
