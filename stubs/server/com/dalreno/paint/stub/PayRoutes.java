package com.dalreno.paint.stub;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the order and pay-check service (api/pay/*): a signed-in user gets an order string for any product,
 * and the pay check never reports an order paid, so nobody becomes VIP.
 */
final class PayRoutes {

    static void register(HttpServer server, StubServer stub) {
        AtomicInteger orders = new AtomicInteger();
        server.createContext("/api/pay/", exchange -> {
            Map<String, String> f = AccountRoutes.form(stub.record(exchange));
            String reply;
            switch (exchange.getRequestURI().getPath()) {
                case "/api/pay/order":
                    reply = AccountRoutes.signedIn(stub, exchange) == null ? AccountRoutes.fail(401, "未登录")
                            : "{\"code\":0,\"order\":\"stand-in-order-" + orders.incrementAndGet() + "&product="
                            + f.get("product") + "&channel=" + f.get("channel") + "\"}";
                    break;
                case "/api/pay/check":
                    reply = AccountRoutes.fail(6, "订单未支付");
                    break;
                default:
                    StubServer.sendJson(exchange, 404, AccountRoutes.fail(404, "not found"));
                    return;
            }
            StubServer.sendJson(exchange, 200, reply);
        });
    }
}
