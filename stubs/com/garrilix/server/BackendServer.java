/*
 * Stands in for the app's backend, which can't be had: a small HTTP server on loopback (JDK
 * HttpServer) that keeps its state in memory, per user sid, and answers from that state and from
 * its settings file (backend-settings.json beside this file, on the class path). Rules live in
 * Backend.java.
 *
 * Run on its own: java com.garrilix.server.BackendServer [port]   (default: "port" of the settings)
 * In-process (tests, app start): BackendServer server = BackendServer.start(0); server.getPort();
 * server.stop();
 *
 * Protocol: POST <url>/<endpoint> with a JSON object of string fields; the answer is
 * {"code": int, "msg": String, "data": ...}, code 0 meaning success. Endpoints: see Backend.
 */
package com.garrilix.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class BackendServer {

    private final HttpServer http;

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on loopback; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        JsonObject settings = loadSettings();
        Backend backend = new Backend(settings);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The default executor handles one exchange at a time, so the state needs no locking.
        http.createContext("/", exchange -> handle(backend, exchange));
        http.start();
        return new BackendServer(http);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    static JsonObject loadSettings() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("backend-settings.json");
        if (in == null) {
            throw new IOException("backend-settings.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void handle(Backend backend, HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        JsonObject answer;
        try {
            JsonObject params = new JsonObject();
            String body = read(exchange.getRequestBody());
            if (!body.trim().isEmpty()) {
                params = JsonParser.parseString(body).getAsJsonObject();
            }
            answer = backend.answer(endpoint, params);
            if (answer == null) {
                status = 404;
                answer = backend.error(404);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = new JsonObject();
            answer.addProperty("code", 500);
            answer.addProperty("msg", e.toString());
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : loadSettings().get("port").getAsInt();
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }
}
