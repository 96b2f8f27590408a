package com.raltavel.RSL;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.raltavel.util.Msg;

/**
 * Fetches and submits leaderboard scores over HTTP, one request at a time on a background
 * thread, and hands the results to the listener on the UI thread.
 *
 * Protocol: GET scores?board=ID answers lines "name\tscore", highest first, at most 25;
 * POST submit with the form board=ID&amp;name=N&amp;score=S answers the new score's 0-based
 * rank in the board's top 25, or -1.
 */
public class HighScoreManager
{
	/** Receives leaderboard results on the UI thread. */
	public interface Listener
	{
		/** One row of a board, position 0 being the best. */
		void showScore(int id, int position, String name, int score);

		/** A submitted score entered the board at the given 0-based rank. */
		void showNewBestRank(int id, int newRank);

		/** A submitted score has the given rank. */
		void onRankChanged(int rank, int score);
	}

	/** String resource holding the server's base URL, ending in '/'; set by ResourceBinder. */
	public static int serverUrlId;

	private static final int TOP_COUNT = 25;
	private static final int TIMEOUT_MS = 10000;

	private static Listener listener;

	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory()
	{
		public Thread newThread(Runnable r)
		{
			Thread thread = new Thread(r, "HighScoreManager");
			thread.setDaemon(true);
			return thread;
		}
	});

	public static void setListener(Listener newListener)
	{
		listener = newListener;
	}

	/**
	 * Fetches each board and passes every row to the listener.
	 */
	public static void requestScores(final int[] ids)
	{
		final String base = RSLMainApp.app.getString(serverUrlId);
		worker.execute(new Runnable()
		{
			public void run()
			{
				for (final int id : ids)
				{
					try
					{
						String[] lines = request(base + "scores?board=" + id, null).split("\n");
						for (int i = 0; i < lines.length && i < TOP_COUNT; i++)
						{
							int tab = lines[i].lastIndexOf('\t');
							if (tab < 0)
							{
								continue;
							}
							final int position = i;
							final String name = lines[i].substring(0, tab);
							final int score = Integer.parseInt(lines[i].substring(tab + 1).trim());
							deliver(new Runnable()
							{
								public void run()
								{
									listener.showScore(id, position, name, score);
								}
							});
						}
					}
					catch (Exception e)
					{
						Msg.log("High scores of board " + id + " not fetched: " + e);
					}
				}
			}
		});
	}

	/**
	 * Submits a score; when it enters the board's top 25 the listener gets its rank.
	 */
	public static void submitScore(final int id, final String name, final int score)
	{
		final String base = RSLMainApp.app.getString(serverUrlId);
		worker.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					String form = "board=" + id + "&name=" + URLEncoder.encode(name, "UTF-8") + "&score=" + score;
					final int rank = Integer.parseInt(request(base + "submit", form).trim());
					if (rank >= 0 && rank < TOP_COUNT)
					{
						deliver(new Runnable()
						{
							public void run()
							{
								listener.showNewBestRank(id, rank);
								listener.onRankChanged(rank, score);
							}
						});
					}
				}
				catch (Exception e)
				{
					Msg.log("High score for board " + id + " not submitted: " + e);
				}
			}
		});
	}

	/**
	 * Runs a listener call on the UI thread, between frames, if a listener is registered.
	 */
	private static void deliver(final Runnable call)
	{
		RSLMainApp.app.runOnUiThread(new Runnable()
		{
			public void run()
			{
				synchronized (RSLMainApp.lock)
				{
					if (listener != null)
					{
						call.run();
					}
				}
			}
		});
	}

	/**
	 * GETs the URL, or POSTs the form to it when given, and returns the body.
	 */
	private static String request(String url, String form) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try
		{
			if (form != null)
			{
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				body.append(line).append('\n');
			}
			reader.close();
			return body.toString();
		}
		finally
		{
			connection.disconnect();
		}
	}
}
