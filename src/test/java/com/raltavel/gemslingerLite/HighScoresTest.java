package com.raltavel.gemslingerLite;

import android.os.Looper;
import android.view.KeyEvent;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.Msg;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title menu's score cards, filled from a leaderboard this test runs where the game's
 * leaderboard_url points, and paged with the arrows and the d-pad.
 */
public class HighScoresTest extends Driver
{
	HttpServer server;
	
	@After
	public void stopServer()
	{
		if (server != null)
		{
			server.stop(0);
		}
	}
	
	/** Answers GET scores?board=ID as HighScoreManager asks: "name\tscore" lines, best first. */
	void serve() throws Exception
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8642), 0);
		server.createContext("/scores", exchange ->
		{
			String board = exchange.getRequestURI().getQuery().replace("board=", "");
			byte[] body = ("Ann " + board + "\t300\nBob\t200\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}
	
	/** Lets the request thread work and runs what it hands the main looper; gives up after 5 s. */
	void await(BooleanSupplier done) throws Exception
	{
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(20))
		{
			assertTrue("in time", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	
	ScoreLabel row(int difficulty, int stat, int position)
	{
		return (ScoreLabel)MainMenuWindow.cards[0][difficulty][stat].getItem(position);
	}
	
	/** Waits out a page turn and checks that only the card of that page shows. */
	void showsCard(int page)
	{
		frames(10);
		MainMenuWindow title = GemSlinger.mTitleWindow;
		assertEquals(page, title.pageColumn * 5 + title.pageRow);
		for (int i = 0; i < 15; i++)
		{
			assertEquals(i == page, MainMenuWindow.cards[0][i % 5][i / 5].visible);
		}
		assertEquals(page > 0, MainMenuWindow.leftArrowRect.right > 0);
		assertEquals(page < 14, MainMenuWindow.rightArrowRect.left < RSLMainApp.SCREEN_WIDTH);
	}
	
	@Test
	public void cardsFilledFromLeaderboardAndPaged() throws Exception
	{
		serve();
		start();
		frames(6);
		MainMenuWindow title = GemSlinger.mTitleWindow;
		await(() -> "Ann 42".equals(row(4, 2, 0).label));
		assertNull(title.loadingSpinner);
		assertEquals("Ann 0", row(0, 0, 0).label);
		assertEquals(300, row(0, 0, 0).score);
		assertEquals("Bob", row(0, 0, 1).label);
		assertEquals(200, row(0, 0, 1).score);
		assertEquals("Ann 31", row(3, 1, 0).label);
		showsCard(0);
		
		// Arrows
		tap(MainMenuWindow.rightArrowRect.centerX(), MainMenuWindow.rightArrowRect.centerY());
		showsCard(1);
		tap(MainMenuWindow.leftArrowRect.centerX(), MainMenuWindow.leftArrowRect.centerY());
		showsCard(0);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		showsCard(0);
		
		// The d-pad to the last card and past it
		for (int page = 1; page < 15; page++)
		{
			key(KeyEvent.KEYCODE_DPAD_RIGHT);
			showsCard(page);
		}
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		showsCard(14);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		showsCard(13);
	}
	
	@Test
	public void menuWorksWithoutLeaderboard() throws Exception
	{
		int from = Msg.buffer.length();
		start();
		frames(6);
		MainMenuWindow title = GemSlinger.mTitleWindow;
		await(() -> Msg.buffer.indexOf("board 42 not fetched", from) >= 0);
		frames(10);
		assertNotNull(title.loadingSpinner);
		assertEquals(0, row(0, 0, 0).score);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		frames(10);
		assertEquals(1, title.pageRow);
		assertFalse(MainMenuWindow.cards[0][1][0].visible);
		tap(160, 70);
		frames(40);
		assertSame(MainMenuWindow.submenuLabels, MainMenuWindow.currentLabels);
	}
}
