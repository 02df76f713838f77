package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import server.kqcj.KqcjApi;
import server.kqzc1.Kqzc1Api;
import server.kqzc2.Kqzc2Api;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the program's backends, which can't be had: one HTTP server on this machine to which each part
 * of the program adds its API, doing the work on in-memory state. An SMS code it issues is written to its log.
 */
public class ReplacementServer {
    /** Pay calls answer unpaid unless a test sets this. */
    public static volatile boolean paid;

    private final HttpServer http;
    /** System properties (name, value) that point the program's base URLs and hosts at this server. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    private final List<AutoCloseable> closing = new ArrayList<>();

    private ReplacementServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static ReplacementServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        ReplacementServer server = new ReplacementServer(http);
        KqcjApi.register(server);
        Kqzc1Api.register(server);
        Kqzc2Api.register(server);
        http.start();
        return server;
    }

    /** Sets the system properties of {@link #settings}. */
    public void useSettings() {
        settings.forEach(System::setProperty);
    }

    /** Closed when the server stops. */
    public void onStop(AutoCloseable part) {
        closing.add(part);
    }

    public void route(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        for (AutoCloseable part : closing) {
            try {
                part.close();
            } catch (Exception e) {
                log("stop: " + e);
            }
        }
    }

    private static final Random RANDOM = new Random();

    /** An amount rounded to the fen. */
    public static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    public static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** n random decimal digits, e.g. an SMS code. */
    public static String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** The query string and, for a form post, the body's fields. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body(exchange), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void reply(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the body with the status, and its content type where one is given. */
    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The image as PNG. */
    public static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The QR code of the text, black on white, size pixels square. */
    public static BufferedImage qrCode(String text, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        return image;
    }

    /** A part of a multipart body. */
    public static class Part {
        public final String name, filename, type;
        public final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body, in order. */
    public static List<Part> parts(HttpExchange exchange, byte[] body) {
        List<Part> parts = new ArrayList<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int head = start + boundary.length() + 2;
            int next = text.indexOf(boundary, head);
            int end = text.indexOf("\r\n\r\n", head);
            if (next < 0 || end < 0 || end > next) {
                break;
            }
            String name = null, filename = null, partType = null;
            for (String line : text.substring(head, end).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            byte[] data = text.substring(end + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(new Part(name, filename, partType, data));
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        int at = header.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = header.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return header.substring(from, header.indexOf('"', from));
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
