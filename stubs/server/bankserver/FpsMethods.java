package bankserver;

import org.json.JSONObject;

/**
 * FPS settings: the user's phone and, where the data holds them, the accounts and the default one.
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
    }
}
