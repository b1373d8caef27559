// Stand-in for the remote MetScape web service, on localhost with the JDK's HTTP server: GET
// /version and /alert give the text of version.txt and alert.txt of the working folder (empty when
// missing); POST /registration appends the form to registrations.txt and answers OK, or 400 when
// the name or the email is empty.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class Server {
    private Server() {
    }

    /** Usage: standin.Server PORT */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(""));
        System.out.println("Serving on http://localhost:" + args[0]);
    }

    /** Serves the files of the folder on the loopback port (0: a free one). */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/version", exchange -> answer(exchange, 200, read(folder.resolve("version.txt"))));
        server.createContext("/alert", exchange -> answer(exchange, 200, read(folder.resolve("alert.txt"))));
        server.createContext("/registration", exchange -> register(exchange, folder.resolve("registrations.txt")));
        server.start();
        return server;
    }

    private static void register(HttpExchange exchange, Path registrations) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String fields = "&" + form + "&";
        if (!fields.matches(".*&name=[^&]+&.*") || !fields.matches(".*&email=[^&]+&.*")) {
            answer(exchange, 400, "A name and an email are needed");
            return;
        }
        Files.writeString(registrations, form + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        answer(exchange, 200, "OK");
    }

    private static String read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readString(file) : "";
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        // -1: no body
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
