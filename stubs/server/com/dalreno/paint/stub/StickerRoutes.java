package com.dalreno.paint.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the sticker server (see StubServer): the sticker list ({@code GET /remotedata/sticker_list.json},
 * its {@code ${base}} written as this server's address) and the sticker files ({@code /remotedata/rp/<md5>} previews,
 * {@code /remotedata/rd/<md5>} originals), files under stubs/server/data/remotedata. A {@code Range: bytes=N-} request
 * is answered 206 with the file from byte N on.
 */
public final class StickerRoutes {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    /** For tests: the next this many sticker originals (rd/) are answered 500. */
    public static volatile int failNext;

    /** For tests: when >= 0, the next sticker original (rd/) is cut (connection dropped) after this many bytes. */
    public static volatile int cutNextAfter = -1;

    /** For tests: the next sticker original (rd/) is answered 200 with the whole file, whatever its Range asks. */
    public static volatile boolean ignoreRangeNext;

    static void register(HttpServer server, StubServer stub) {
        server.createContext("/remotedata/", exchange -> serve(exchange, stub));
    }

    private static void serve(HttpExchange exchange, StubServer stub) throws IOException {
        stub.record(exchange);
        String path = exchange.getRequestURI().getPath();
        File file = new File(StubServer.DATA, path);
        if (path.contains("..") || !file.isFile()) {
            StubServer.sendJson(exchange, 404, "{\"code\":404}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (path.endsWith(".json")) {
            String json = new String(bytes, StandardCharsets.UTF_8).replace("${base}", stub.baseUrl());
            StubServer.sendJson(exchange, 200, json);
            return;
        }
        boolean original = path.startsWith("/remotedata/rd/");
        if (original && failNext > 0) {
            failNext--;
            StubServer.sendJson(exchange, 500, "{\"code\":500}");
            return;
        }
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (original && ignoreRangeNext) {
            ignoreRangeNext = false;
            m = null;
        }
        if (m != null && m.matches()) {
            int from = Integer.parseInt(m.group(1));
            if (from >= bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                StubServer.send(exchange, 416, "application/octet-stream", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            bytes = Arrays.copyOfRange(bytes, from, bytes.length);
            code = 206;
        }
        int cut = cutNextAfter;
        if (original && cut >= 0 && cut < bytes.length) {
            cutNextAfter = -1;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(code, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes, 0, cut);
            out.flush();
            // Drops the connection with the body short of its Content-Length.
            exchange.close();
            return;
        }
        StubServer.send(exchange, code, "application/octet-stream", bytes);
    }
}
