package com.dalreno.paint.stub;

import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the feedback server: {@code POST /feedback} (a form: package_name, version_name, content, contact,
 * device_id, model, os_info, device_info, platform) is recorded in {@link StubServer#requests} and accepted.
 */
final class FeedbackRoutes {

    static void register(HttpServer server, StubServer stub) {
        server.createContext("/feedback", exchange -> {
            stub.record(exchange);
            StubServer.sendJson(exchange, 200, "{\"code\":0}");
        });
    }
}
