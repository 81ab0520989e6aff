/*
 * Stand-in for the game's rank server (rank.sushi-game.example), which is not rebuilt here. It
 * serves the leaderboard from ranks.csv beside this file and the newest version number it was
 * started with. The app reaches it as an HTTP proxy (http.proxyHost / http.proxyPort), so the
 * request line carries the absolute URL; only its path and query are read.
 *
 * Run from the project's root: java stubs/rank/RankServer.java PORT VERSION
 */
package rank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankServer {

	static final String HOST = "rank.sushi-game.example";
	static final int PAGE_SIZE = 5;

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		System.out.println("rank server on 127.0.0.1:" + args[0] + ", version " + args[1]);
	}

	public static HttpServer start(int port, int version) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/rank/xml.php", exchange -> answer(exchange, page(query(exchange))));
		server.createContext("/rank/version.xml",
				exchange -> answer(exchange, "<version><var>" + version + "</var></version>"));
		server.start();
		return server;
	}

	/** One page of one model's rows, highest first; "-" past the last row. */
	static String page(Map<String, String> query) throws IOException {
		String model = query.getOrDefault("model", "3");
		String column = "score".equals(query.get("orderby")) ? "score" : "times";
		int page = Integer.parseInt(query.getOrDefault("page", "1"));
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/rank/ranks.csv"), StandardCharsets.UTF_8)) {
			String[] f = line.split(",");
			if (f[0].equals(model)) {
				rows.add(f);
			}
		}
		Comparator<String[]> order = "score".equals(column)
				? Comparator.comparingInt(f -> Integer.parseInt(f[2]))
				: Comparator.comparingInt(f -> Integer.parseInt(f[3].replace(":", "")));
		rows.sort(order.reversed());
		int from = (page - 1) * PAGE_SIZE;
		if (from < 0 || from >= rows.size()) {
			return "-";
		}
		StringBuilder xml = new StringBuilder("\n<rows>");
		for (int i = from; i < Math.min(from + PAGE_SIZE, rows.size()); i++) {
			String[] f = rows.get(i);
			xml.append("<row><nickname>").append(f[1]).append("</nickname><rank>").append(i + 1)
					.append("</rank><score>").append(f[2]).append("</score><times>").append(f[3])
					.append("</times></row>");
		}
		return xml.append("</rows>").toString();
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return query;
	}

	/** Only the game's own host is served, as by name-based virtual hosting. */
	static void answer(HttpExchange exchange, String body) throws IOException {
		exchange.getRequestBody().readAllBytes();
		boolean ours = HOST.equals(exchange.getRequestHeaders().getFirst("Host"));
		byte[] bytes = (ours ? body : "Not Found").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(ours ? 200 : 404, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
