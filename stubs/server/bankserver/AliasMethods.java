package bankserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone alias: the user's phone bound to one of their cards ("aliases" and "cards" of the data
 * file). An alias whose "state" is "unavailable" answers -505, "blocked" answers 12.
 */
final class AliasMethods {
    private AliasMethods() {
    }

    private static JSONObject alias(BankServer server, JSONObject user) throws BankServer.Failure, JSONException {
        BankServer.requireUser(user);
        JSONObject alias = BankServer.find(server.data().getJSONArray("aliases"), "login", user.getString("login"));
        if (alias == null) {
            alias = new JSONObject().put("login", user.getString("login"));
            server.data().getJSONArray("aliases").put(alias);
        }
        if ("unavailable".equals(alias.optString("state"))) {
            throw new BankServer.Failure(-505, "Сервис временно недоступен");
        }
        if ("blocked".equals(alias.optString("state"))) {
            throw new BankServer.Failure(12, "Переводы по номеру телефона для вас заблокированы");
        }
        return alias;
    }

    static void register(BankServer server) {
        server.register("getAlias", (params, user) -> {
            JSONObject alias = alias(server, user);
            JSONArray cards = new JSONArray();
            JSONArray all = server.data().getJSONArray("cards");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("login").equals(user.getString("login"))) {
                    cards.put(all.getJSONObject(i));
                }
            }
            return new JSONObject(alias, new String[]{"activeCard", "agreement", "topInfoBlock", "bottomInfoBlock"})
                    .put("phone", user.getString("phone"))
                    .put("cards", cards);
        });
        server.register("setAlias", (params, user) -> {
            JSONObject alias = alias(server, user);
            JSONObject card = BankServer.find(server.data().getJSONArray("cards"), "id", params.optString("cardId"));
            if (card == null || !card.getString("login").equals(user.getString("login"))) {
                throw new BankServer.Failure(3, "Карта не найдена");
            }
            alias.put("activeCard", card.getString("id"));
            return new JSONObject();
        });
        server.register("deleteAlias", (params, user) -> {
            alias(server, user).remove("activeCard");
            return new JSONObject();
        });
    }
}
