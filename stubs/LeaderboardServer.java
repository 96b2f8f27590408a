import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's online leaderboard server: keeps the scores submitted to it per board
 * in memory and answers a board's top 25, highest first.
 *
 * Run: java stubs/LeaderboardServer.java PORT
 *   GET  /scores?board=ID                   -> lines "name\tscore", highest first, at most 25
 *   POST /submit  form board=ID&name=N&score=S (or the same as a query)
 *                                           -> the new score's 0-based rank in the top 25, or -1
 */
public class LeaderboardServer
{
	private static final int TOP_COUNT = 25;

	/** One submitted score. */
	private static class Entry
	{
		final String name;
		final int score;

		Entry(String name, int score)
		{
			this.name = name;
			this.score = score;
		}
	}

	/** Each board's scores, highest first; equal scores keep the order they came in. */
	private static final Map<String, List<Entry>> boards = new HashMap<>();

	public static void main(String[] args) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/scores", LeaderboardServer::scores);
		server.createContext("/submit", LeaderboardServer::submit);
		server.start();
		System.out.println("Leaderboard stand-in listening on port " + args[0]);
	}

	private static void scores(HttpExchange exchange) throws IOException
	{
		List<Entry> board = board(params(exchange).get("board"));
		StringBuilder body = new StringBuilder();
		synchronized (boards)
		{
			for (int i = 0; i < board.size() && i < TOP_COUNT; i++)
			{
				body.append(board.get(i).name).append('\t').append(board.get(i).score).append('\n');
			}
		}
		answer(exchange, body.toString());
	}

	private static void submit(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = params(exchange);
		Entry entry = new Entry(params.get("name"), Integer.parseInt(params.get("score")));
		List<Entry> board = board(params.get("board"));
		int rank;
		synchronized (boards)
		{
			board.add(entry);
			board.sort((a, b) -> Integer.compare(b.score, a.score));
			rank = board.indexOf(entry);
		}
		answer(exchange, (rank < TOP_COUNT ? rank : -1) + "\n");
	}

	private static List<Entry> board(String id)
	{
		synchronized (boards)
		{
			return boards.computeIfAbsent(id, k -> new ArrayList<>());
		}
	}

	/** The query's and the form body's parameters, decoded. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException
	{
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<>();
		for (String pair : ((query == null ? "" : query) + "&" + form).split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
				           URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}
}
