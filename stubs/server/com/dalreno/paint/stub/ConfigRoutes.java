package com.dalreno.paint.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * STAND-IN for the app's config server: the online config ({@code GET /<package>/<appKey>_<versionCode>.json}, 404
 * when there is no such file) and the app's documents ({@code /<package>/user_agreement.html}, {@code
 * privacy_policy.html}), files under stubs/server/data; and the report of a missing config ({@code POST
 * /config/report}), which it records.
 */
final class ConfigRoutes {

    static void register(HttpServer server, StubServer stub) {
        server.createContext("/com.dalreno.paint/", exchange -> serveFile(exchange, stub));
        server.createContext("/config/report", exchange -> {
            stub.record(exchange);
            StubServer.sendJson(exchange, 200, "{\"code\":0}");
        });
    }

    private static void serveFile(HttpExchange exchange, StubServer stub) throws IOException {
        stub.record(exchange);
        String path = exchange.getRequestURI().getPath();
        File file = new File(StubServer.DATA, path);
        if (path.contains("..") || !file.isFile()) {
            StubServer.sendJson(exchange, 404, "{\"code\":404}");
            return;
        }
        String type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        StubServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }
}
