package bankserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FPS settings: the user's phone and, where the data holds them, the accounts and the default one.
 * FPS banks: every bank of the data, and the bank of the user with the payee's phone as the
 * default.
 */
final class FpsMethods {
    private FpsMethods() {
    }

    static void register(BankServer server) {
        server.register("getFpsSettingsForm", (params, user) -> {
            JSONObject reply = new JSONObject().put("phoneNumber", BankServer.requireUser(user).getString("phone"));
            JSONObject fps = user.optJSONObject("fps");
            if (fps != null && fps.has("accounts")) {
                reply.put("listAcc", fps.getJSONArray("accounts")).put("accDefault", fps.optString("defaultAccount", null));
            }
            return reply;
        });
        server.register("getFpsBanks", (params, user) -> {
            BankServer.requireUser(user);
            JSONObject reply = new JSONObject().put("banks", server.data().getJSONArray("banks"));
            JSONArray users = server.data().getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                if (TransferMethods.digits(users.getJSONObject(i).getString("phone")).equals(TransferMethods.digits(params.optString("phone")))) {
                    reply.put("defaultBankId", users.getJSONObject(i).getString("bankId"));
                }
            }
            return reply;
        });
    }
}
