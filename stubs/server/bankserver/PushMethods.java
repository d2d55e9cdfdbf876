package bankserver;

import org.json.JSONObject;

/**
 * Push messages: the app reports each one it accepted; they are kept in the data's "acceptedPushes".
 */
final class PushMethods {
    private PushMethods() {
    }

    static void register(BankServer server) {
        server.register("pushAccepted", (params, user) -> {
            JSONObject push = new JSONObject(params.toString());
            push.remove("session");
            server.data().getJSONArray("acceptedPushes").put(push);
            return new JSONObject();
        });
    }
}
