// Stand-in for the remote MetScape web service that the app asks for alerts, the newest version
// and registrations. It serves on localhost with the JDK's HTTP server and keeps its files in its
// working folder: GET /version gives the text of version.txt, GET /alert the text of alert.txt
// (each empty when the file is missing), and POST /registration appends the posted form to
// registrations.txt and answers OK, or 400 when the name or the email is empty.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class Server {
    private Server() {
    }

    /** Usage: standin.Server PORT; serves the files of the working folder until stopped. */
    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("Usage: standin.Server PORT");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(""));
        System.out.println("Serving on http://localhost:" + server.getAddress().getPort());
    }

    /** Starts serving the files of the folder on the loopback port (0: a free one). */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/version", exchange -> answer(exchange, 200, read(folder.resolve("version.txt"))));
        server.createContext("/alert", exchange -> answer(exchange, 200, read(folder.resolve("alert.txt"))));
        server.createContext("/registration", exchange -> register(exchange, folder.resolve("registrations.txt")));
        server.start();
        return server;
    }

    private static void register(HttpExchange exchange, Path registrations) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "POST only");
            return;
        }
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        if (fields.getOrDefault("name", "").isBlank() || fields.getOrDefault("email", "").isBlank()) {
            answer(exchange, 400, "A name and an email are needed");
            return;
        }
        synchronized (Server.class) {
            Files.writeString(registrations, form + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        answer(exchange, 200, "OK");
    }

    private static String read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readString(file, StandardCharsets.UTF_8) : "";
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
