package com.dalreno.paint.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the app's servers (online config, stickers, feedback, account, orders), on loopback. Each part's
 * routes live in their own class. Run alone with {@code main} (port as the first argument), or started by a test
 * with {@link #start(int)} (0 = any free port); the app reaches it through the {@code paint.server} setting
 * ({@link app.ui.api.RemoteApiConfig}).
 */
public final class StubServer {

    /** The files it serves: stubs/server/data. */
    public static final File DATA = new File(System.getProperty("paint.stub.data", "stubs/server/data"));

    /** What it was asked, newest last: "METHOD path?query" then the body, for the tests to read. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http);
        ConfigRoutes.register(http, stub);
        FeedbackRoutes.register(http, stub);
        StickerRoutes.register(http, stub);
        AccountRoutes.register(http, stub);
        PayRoutes.register(http, stub);
        http.start();
        return stub;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Reads the request body and records the request. */
    public String record(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body);
        return body;
    }

    public static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in server at " + stub.baseUrl());
    }
}
