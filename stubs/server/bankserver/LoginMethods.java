package bankserver;

import org.json.JSONObject;

/**
 * Signing in: a user of the data file with the right password gets a session for later requests,
 * unless a state of the user (a revoked device, a block, a password to change, push not activated,
 * a code to confirm, warnings not yet shown) answers with its error code.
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
            if (params.optString("instanceId").equals(found.optString("revokedInstanceId", null))) {
                throw new BankServer.Failure(-99, "Устройство отключено, войдите снова");
            }
            if (found.has("blockReason")) {
                throw new BankServer.Failure(-101, found.getString("blockReason"));
            }
            if (found.optBoolean("mustChangePassword")) {
                throw new BankServer.Failure(9, "Необходимо сменить пароль");
            }
            if (found.has("pushActivated") && !found.getBoolean("pushActivated")) {
                throw new BankServer.Failure(11, "Подключите push-уведомления",
                        new JSONObject().put("phone", found.getString("phone")));
            }
            if (found.has("confirmationCode") && !found.getString("confirmationCode").equals(params.optString("code"))) {
                throw new BankServer.Failure(2, "Введите код подтверждения");
            }
            if (found.has("warnings")) {
                // Shown once: the next sign-in goes on.
                throw new BankServer.Failure(5, "Есть предупреждения",
                        new JSONObject().put("warnings", found.remove("warnings")));
            }
            return new JSONObject()
                    .put("session", server.openSession(found))
                    .put("phone", found.getString("phone"))
                    .put("mw", found.optBoolean("mw"))
                    .put("npd", found.optJSONObject("npd"))
                    .put("bank", BankServer.find(server.data().getJSONArray("banks"), "id", found.getString("bankId")));
        });
    }
}
