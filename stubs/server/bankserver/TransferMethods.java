package bankserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Transfers by phone: whether a phone belongs to a client, from the data file's "phones".
 */
final class TransferMethods {
    private TransferMethods() {
    }

    /**
     * A phone as typed in any format, compared by its digits.
     */
    static String digits(String phone) {
        return phone.replaceAll("\\D", "");
    }

    static void register(BankServer server) {
        server.register("findUserByPhone", (params, user) -> {
            BankServer.requireUser(user);
            JSONObject phone = null;
            JSONArray phones = server.data().getJSONArray("phones");
            for (int i = 0; i < phones.length(); i++) {
                if (digits(phones.getJSONObject(i).getString("phone")).equals(digits(params.optString("phone")))) {
                    phone = phones.getJSONObject(i);
                }
            }
            if (phone == null) {
                throw new BankServer.Failure(10, "Получатель не является клиентом банка");
            }
            if (phone.has("errorCode")) {
                throw new BankServer.Failure(phone.getInt("errorCode"), phone.getString("message"));
            }
            return new JSONObject().put("client", phone.getString("client"));
        });
    }
}
