package bankserver;

import org.json.JSONObject;

/**
 * Signing in: a user of the data file with the right password gets a session for later requests.
 */
final class LoginMethods {
    private LoginMethods() {
    }

    static void register(BankServer server) {
        server.register("login", (params, user) -> {
            JSONObject found = BankServer.find(server.data().getJSONArray("users"), "login", params.optString("login"));
            if (found == null || !found.getString("password").equals(params.optString("password"))) {
                throw new BankServer.Failure(1, "Неверный логин или пароль");
            }
            return new JSONObject()
                    .put("session", server.openSession(found))
                    .put("phone", found.getString("phone"))
                    .put("mw", found.optBoolean("mw"))
                    .put("bank", BankServer.find(server.data().getJSONArray("banks"), "id", found.getString("bankId")));
        });
    }
}
