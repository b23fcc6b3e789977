package com.dalreno.paint.stub;

import com.sun.net.httpserver.HttpServer;

/** STAND-IN server routes (see StubServer). */
final class PayRoutes {

    static void register(HttpServer server, StubServer stub) {
    }
}
