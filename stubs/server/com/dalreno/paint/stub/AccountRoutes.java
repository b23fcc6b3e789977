/*
 * Each StubServer gets its own State in STATES, and the test helpers read and change that same
 * State, so they work only after register has run for that StubServer; before that, STATES.get
 * gives null and they throw. handle sends every /api/user/ request on by the path after that
 * prefix. It reads phone, code and password from the url-encoded body that record returns. An
 * unknown path gets 404; every other reply is 200, with a JSON body whose code is 0 on success.
 */
package com.dalreno.paint.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the sign-in service (app.module.sdk.style.defaults.common.user.api.UserService, api/user/*): it
 * keeps the accounts made through it for as long as it runs. A verify code is written to the console and can be
 * read with {@link #lastCode}. The first log-in of an account needs its password and a code; after that the
 * password alone will do (checkPass). Nobody is ever VIP: expireTime is always 0. WeChat sign-in always fails.
 */
public final class AccountRoutes {

    static final class Account {
        String password;
        final long created = System.currentTimeMillis();
        boolean trusted;
    }

    static final class State {
        final Map<String, Account> accounts = new ConcurrentHashMap<>();
        final Map<String, String> codes = new ConcurrentHashMap<>();
        final Map<String, String> tokens = new ConcurrentHashMap<>();
    }

    private static final Map<StubServer, State> STATES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static void register(HttpServer server, StubServer stub) {
        State state = new State();
        STATES.put(stub, state);
        server.createContext("/api/user/", exchange -> handle(exchange, stub, state));
    }

    /** The verify code last sent to the phone number and not used yet, or null. */
    public static String lastCode(StubServer stub, String phone) {
        return STATES.get(stub).codes.get(phone);
    }

    /** Makes an account as a registration would, for a test that starts with one. */
    public static void addAccount(StubServer stub, String phone, String password) {
        Account account = new Account();
        account.password = md5(password);
        STATES.get(stub).accounts.put(phone, account);
    }

    /** Signs the account in as a log-in would and returns its token, for a test that starts signed in. */
    public static String signIn(StubServer stub, String phone) {
        return newToken(STATES.get(stub), phone);
    }

    public static boolean hasAccount(StubServer stub, String phone) {
        return STATES.get(stub).accounts.containsKey(phone);
    }

    /** The phone number of the account that the request's token signed in, or null. */
    static String signedIn(StubServer stub, HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        return token == null ? null : STATES.get(stub).tokens.get(token);
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static String fail(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }

    private static void handle(HttpExchange exchange, StubServer stub, State state) throws IOException {
        Map<String, String> f = form(stub.record(exchange));
        String phone = f.getOrDefault("phone", "");
        String code = f.getOrDefault("code", "");
        Account account = state.accounts.get(phone);
        String reply;
        switch (exchange.getRequestURI().getPath().substring("/api/user/".length())) {
            case "check":
                reply = "{\"code\":0,\"registered\":" + (account != null ? 1 : 0)
                        + ",\"checkPass\":" + (account != null && account.trusted ? 1 : 0) + "}";
                break;
            case "code":
                String sent = String.format("%06d", RANDOM.nextInt(1000000));
                state.codes.put(phone, sent);
                System.out.println("[stand-in sign-in] verify code for " + phone + ": " + sent);
                reply = "{\"code\":0}";
                break;
            case "login":
                if (account == null) {
                    reply = fail(1, "账号未注册");
                } else if (!account.password.equals(f.get("password"))) {
                    reply = fail(2, "密码错误");
                } else if (code.isEmpty() && !account.trusted) {
                    reply = "{\"code\":0,\"status\":2}";
                } else if (!code.isEmpty() && !code.equals(state.codes.get(phone))) {
                    reply = fail(3, "验证码错误");
                } else {
                    state.codes.remove(phone);
                    account.trusted = true;
                    reply = loggedIn(state, phone, account, newToken(state, phone));
                }
                break;
            case "register":
                if (account != null) {
                    reply = fail(4, "账号已注册");
                } else if (!code.equals(state.codes.get(phone))) {
                    reply = fail(3, "验证码错误");
                } else {
                    state.codes.remove(phone);
                    account = new Account();
                    account.password = f.get("password");
                    state.accounts.put(phone, account);
                    reply = loggedIn(state, phone, account, newToken(state, phone));
                }
                break;
            case "reset_password":
                if (account == null) {
                    reply = fail(1, "账号未注册");
                } else if (!code.equals(state.codes.get(phone))) {
                    reply = fail(3, "验证码错误");
                } else {
                    state.codes.remove(phone);
                    account.password = f.get("password");
                    reply = "{\"code\":0}";
                }
                break;
            case "info": {
                String token = exchange.getRequestHeaders().getFirst("token");
                String user = signedIn(stub, exchange);
                Account own = user == null ? null : state.accounts.get(user);
                reply = own == null ? fail(401, "未登录") : loggedIn(state, user, own, token);
                break;
            }
            case "logout":
                state.tokens.remove(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
                reply = "{\"code\":0}";
                break;
            case "delete": {
                String user = signedIn(stub, exchange);
                if (user == null) {
                    reply = fail(401, "未登录");
                } else {
                    state.accounts.remove(user);
                    state.tokens.values().removeIf(user::equals);
                    reply = "{\"code\":0}";
                }
                break;
            }
            case "wechat_login":
                reply = fail(5, "微信登录不可用（替身）");
                break;
            default:
                StubServer.sendJson(exchange, 404, fail(404, "not found"));
                return;
        }
        StubServer.sendJson(exchange, 200, reply);
    }

    private static String newToken(State state, String phone) {
        String token = UUID.randomUUID().toString();
        state.tokens.put(token, phone);
        return token;
    }

    private static String loggedIn(State state, String phone, Account account, String token) {
        return "{\"code\":0,\"status\":1,\"token\":\"" + token + "\",\"phone\":\"" + phone
                + "\",\"createTimestamp\":" + account.created + ",\"expireTime\":0}";
    }

    /** The app sends passwords as lower-case MD5 hex. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
