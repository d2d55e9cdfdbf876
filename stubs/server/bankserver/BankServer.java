// Stand-in for the bank's server, which can't be had: a small working replacement on Java's
// built-in HTTP server. It answers each method from its own data file (bank-data.json), changes
// that data where a method changes it, and gives every error code from a state in the data.
// Tests and the README's start command start it on the port of the app's server_url setting.
package bankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class BankServer {
    public static final File DATA = new File("stubs/server/bank-data.json");
    public static final File IMAGES = new File("stubs/server/img");

    /**
     * One server method: the request's parameters and the session's user (null before login)
     * give the reply's fields.
     */
    public interface Method {
        JSONObject call(JSONObject params, JSONObject user) throws Failure, JSONException;
    }

    /**
     * An answer with a non-zero error code.
     */
    public static final class Failure extends Exception {
        final int code;
        final JSONObject details;

        public Failure(int code, String message, JSONObject details) {
            super(message);
            this.code = code;
            this.details = details;
        }

        public Failure(int code, String message) {
            this(code, message, null);
        }
    }

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();

    private BankServer(int port, JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Starts a server with a fresh copy of the data file, on the port of the given address.
     */
    public static BankServer start(String url) throws IOException, JSONException, InterruptedException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        BankServer server;
        // Another run's server may still hold the port for a while: wait for it, up to a minute.
        for (int attempt = 1; ; attempt++) {
            try {
                server = new BankServer(URI.create(url).getPort(), data);
                break;
            } catch (BindException e) {
                if (attempt == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        // Each group of methods registers itself here.
        LoginMethods.register(server);
        TransferMethods.register(server);
        FpsMethods.register(server);
        PushMethods.register(server);
        AliasMethods.register(server);
        TemplateMethods.register(server);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The server's data, as methods have changed it.
     */
    public JSONObject data() {
        return data;
    }

    public void register(String name, Method method) {
        methods.put(name, method);
    }

    /**
     * The user a login session belongs to; methods that need one fail without it.
     */
    public static JSONObject requireUser(JSONObject user) throws Failure {
        if (user == null) {
            throw new Failure(-1, "Сессия истекла, войдите снова");
        }
        return user;
    }

    public String openSession(JSONObject user) {
        String session = UUID.randomUUID().toString();
        synchronized (sessions) {
            sessions.put(session, user);
        }
        return session;
    }

    public static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (value != null && value.equals(items.getJSONObject(i).optString(key, null))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        try {
            if (name.startsWith("img/")) {
                File image = new File(IMAGES, name.substring(4));
                if (!image.isFile()) {
                    reply(exchange, 404, new byte[0]);
                } else {
                    reply(exchange, 200, Files.readAllBytes(image.toPath()));
                }
                return;
            }
            JSONObject params = new JSONObject(read(exchange.getRequestBody()));
            JSONObject answer;
            synchronized (data) {
                Method method = methods.get(name);
                JSONObject user;
                synchronized (sessions) {
                    user = sessions.get(params.optString("session"));
                }
                try {
                    if (method == null) {
                        throw new Failure(404, "Нет метода " + name);
                    }
                    answer = method.call(params, user).put("errorCode", 0);
                } catch (Failure failure) {
                    answer = new JSONObject().put("errorCode", failure.code).put("message", failure.getMessage());
                    if (failure.details != null) {
                        answer.put("details", failure.details);
                    }
                }
            }
            reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            reply(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
