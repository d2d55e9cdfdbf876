package bankserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's operations and templates: the templates list, saving an operation as a template,
 * sending an operation's printed form (recorded in the user's "sentForms").
 */
final class TemplateMethods {
    private TemplateMethods() {
    }

    static void register(BankServer server) {
        server.register("getTemplates", (params, user) ->
                new JSONObject().put("templates", list(BankServer.requireUser(user), "templates")));
        server.register("saveTemplate", (params, user) -> {
            JSONObject operation = operation(user, params);
            JSONArray templates = list(user, "templates");
            long orderId = 5000;
            for (int i = 0; i < templates.length(); i++) {
                orderId = Math.max(orderId, templates.getJSONObject(i).getLong("orderId"));
            }
            String name = params.optString("name");
            templates.put(new JSONObject().put("orderId", ++orderId).put("name", name)
                    .put("settings", new JSONObject().put("canChangeSchedule", operation.optBoolean("canChangeSchedule"))));
            return new JSONObject().put("operation", new JSONObject().put("orderId", orderId).put("templateName", name));
        });
        server.register("sendPrintedForm", (params, user) -> {
            list(user, "sentForms").put(new JSONObject()
                    .put("orderId", operation(user, params).getLong("orderId")).put("email", params.optString("email")));
            return new JSONObject();
        });
    }

    private static JSONArray list(JSONObject user, String name) throws JSONException {
        if (!user.has(name)) {
            user.put(name, new JSONArray());
        }
        return user.getJSONArray(name);
    }

    private static JSONObject operation(JSONObject user, JSONObject params) throws BankServer.Failure, JSONException {
        JSONObject operation = BankServer.find(list(BankServer.requireUser(user), "operations"), "orderId", params.optString("orderId"));
        if (operation == null) {
            throw new BankServer.Failure(3, "Операция не найдена");
        }
        return operation;
    }
}
