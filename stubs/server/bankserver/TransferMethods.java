package bankserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Transfers by phone: whether a phone belongs to a client, a user of the caller's bank or one of
 * the data file's "phones".
 */
final class TransferMethods {
    private TransferMethods() {
    }

    /**
     * A Russian phone as typed in any format ("+7 916 ...", "8 916 ...", "916..."): its last ten
     * digits.
     */
    static String digits(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.length() == 11 && (digits.startsWith("7") || digits.startsWith("8")) ? digits.substring(1) : digits;
    }

    static void register(BankServer server) {
        server.register("findUserByPhone", (params, user) -> {
            BankServer.requireUser(user);
            String wanted = digits(params.optString("phone"));
            JSONArray users = server.data().getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject other = users.getJSONObject(i);
                if (digits(other.getString("phone")).equals(wanted) && other.getString("bankId").equals(user.getString("bankId"))) {
                    return new JSONObject().put("client", other.getString("login"));
                }
            }
            JSONObject phone = null;
            JSONArray phones = server.data().getJSONArray("phones");
            for (int i = 0; i < phones.length(); i++) {
                if (digits(phones.getJSONObject(i).getString("phone")).equals(wanted)) {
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
