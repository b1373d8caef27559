// Stand-in for the remote web service.
package standin;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;

import com.sun.net.httpserver.*;

public final class Server {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(""));
		System.out.println("Serving on http://localhost:" + args[0]);
	}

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
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
