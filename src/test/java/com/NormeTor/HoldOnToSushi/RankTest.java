/*
 * Robolectric tests that drive the ranking and menu screens against a local RankServer reached as
 * an HTTP proxy, then check the leaderboard cells, button highlights, paging toasts, the update
 * badge and the XML helpers. Each test calls serve before opening a screen, so the app's HTTP
 * requests carry the game host and get its CSV-backed pages; @After stops the server and clears
 * the proxy properties. The loaded helper must follow each click, since the rows are filled on a
 * background executor and then posted to the main looper.
 */
package com.NormeTor.HoldOnToSushi;

import static com.NormeTor.HoldOnToSushi.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.Net.NetHelper;
import com.NormeTor.HoldOnToSushi.Util.DomPraseXML;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import rank.RankServer;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

	private HttpServer server;

	/** Points the app's fixed host at the rank-server stand-in on this machine. */
	private void serve(int version) throws Exception {
		// Port 0 lets the system choose a free port, which is then read back for http.proxyPort.
		server = RankServer.start(0, version);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stop() {
		// Null when a test has already stopped and cleared the server itself.
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private RankActivity rankFromMenu() throws Exception {
		NavigationActivity nav = menu();
		// Set to 1 so the later assertion of 3 shows that opening the ranking changed it.
		SushiFactory.GAMEMOODE = 1;
		tap(content(nav), 298, 230);
		return loaded(next(nav, RankActivity.class));
	}

	/** Waits for the fetches queued so far, then runs what they handed to the UI thread. */
	private static RankActivity loaded(RankActivity rank) throws Exception {
		// The executor is private, so reflection is the only way to reach it and wait on it.
		java.lang.reflect.Field loader = RankActivity.class.getDeclaredField("loader");
		loader.setAccessible(true);
		((ExecutorService) loader.get(rank)).submit(() -> { }).get();
		// Idling the main looper runs the UI updates the fetches posted; without it the cells
		// would still show old text.
		shadowOf(Looper.getMainLooper()).idle();
		return rank;
	}

	private static String row(RankActivity rank, int r) {
		StringBuilder text = new StringBuilder();
		for (int c = 1; c <= 4; c++) {
			int id = rank.getResources().getIdentifier("table_r" + r + c, "id", rank.getPackageName());
			// Four cells joined by single spaces, so a row with every cell empty reads as three
			// spaces.
			text.append(((TextView) rank.findViewById(id)).getText()).append(c < 4 ? " " : "");
		}
		return text.toString();
	}

	private static void click(RankActivity rank, int id) throws Exception {
		rank.findViewById(id).performClick();
		loaded(rank);
	}

	private static boolean highlighted(RankActivity rank, int id) {
		// A button counts as selected when its background was created from anniu1.
		return shadowOf(rank.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.anniu1;
	}

	@Test
	public void rankingFromTheMenuShowsTheFirstHardPage() throws Exception {
		serve(1);
		ProxySelector proxies = ProxySelector.getDefault();
		List<Thread> fetchers = new ArrayList<Thread>();
		// Records the thread behind each proxy lookup so the test can count fetches and show none
		// ran on the main thread.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				fetchers.add(Thread.currentThread());
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		RankActivity rank;
		try {
			rank = rankFromMenu();
		} finally {
			// Restored in finally so a failure cannot leak the recording selector into later
			// tests.
			ProxySelector.setDefault(proxies);
		}
		assertEquals(2, fetchers.size());
		assertFalse(fetchers.contains(Looper.getMainLooper().getThread()));
		assertEquals(3, SushiFactory.GAMEMOODE);
		// With no model or orderby sent, the server uses model 3 sorted by times, read as a number
		// with the colon removed, so 120:45 sorts as 12045 above 101:00 as 10100.
		assertEquals("1 Chiyo 410 120:45", row(rank, 1));
		assertEquals("2 Fumio 390 101:00", row(rank, 2));
		assertEquals("5 Bunta 280 88:05", row(rank, 5));
		assertTrue(highlighted(rank, R.id.hard));
		assertFalse(highlighted(rank, R.id.easy));
	}

	@Test
	public void difficultyButtonsShowTheirModelAndSortButtonsReorderIt() throws Exception {
		serve(1);
		RankActivity rank = rankFromMenu();
		click(rank, R.id.easy);
		assertEquals("1 Rin 120 75:20", row(rank, 1));
		assertEquals("2 Sora 90 55:00", row(rank, 2));
		assertEquals("   ", row(rank, 3));
		assertTrue(highlighted(rank, R.id.easy));
		assertFalse(highlighted(rank, R.id.hard));
		click(rank, R.id.medium);
		assertEquals("3 Naoki 140 52:30", row(rank, 3));
		assertTrue(highlighted(rank, R.id.medium));
		assertFalse(highlighted(rank, R.id.easy));
		click(rank, R.id.score);
		assertEquals("1 Mika 260 90:10", row(rank, 1));
		assertEquals("2 Osamu 200 66:00", row(rank, 2));
		click(rank, R.id.hard);
		assertEquals("1 Hana 500 99:50", row(rank, 1));
		assertTrue(highlighted(rank, R.id.hard));
		click(rank, R.id.time);
		assertEquals("1 Chiyo 410 120:45", row(rank, 1));
	}

	@Test
	public void pagingStopsAtBothEndsAndBlanksAShortLastPage() throws Exception {
		serve(1);
		RankActivity rank = rankFromMenu();
		String firstPage = rank.getString(R.string.firstPage);
		click(rank, R.id.first);
		assertEquals(firstPage, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		click(rank, R.id.pre);
		assertEquals(firstPage, ShadowToast.getTextOfLatestToast());
		click(rank, R.id.next);
		// Pages hold five rows, so the second page starts at rank 6; 80:80 sorts as 8080.
		assertEquals("6 Kaori 240 80:80", row(rank, 1));
		click(rank, R.id.next);
		assertEquals("11 Ichiro 95 33:40", row(rank, 1));
		assertEquals("12 Goro 60 20:15", row(rank, 2));
		// The third page has only ranks 11 and 12, and the rest of its rows are blanked.
		assertEquals("   ", row(rank, 3));
		assertEquals("   ", row(rank, 5));
		click(rank, R.id.next);
		// Past the last row the server answers "-", which brings the lastPage toast and leaves the
		// previous rows on screen.
		assertEquals(rank.getString(R.string.lastPage), ShadowToast.getTextOfLatestToast());
		assertEquals("11 Ichiro 95 33:40", row(rank, 1));
		click(rank, R.id.pre);
		assertEquals("6 Kaori 240 80:80", row(rank, 1));
		click(rank, R.id.first);
		assertEquals("1 Chiyo 410 120:45", row(rank, 1));
	}

	@Test
	public void backOpensTheMenu() throws Exception {
		serve(1);
		RankActivity rank = rankFromMenu();
		click(rank, R.id.back);
		assertTrue(rank.isFinishing());
		Intent back = shadowOf(rank).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
	}

	private static int badgePixels(View menu) {
		Flow.Frame frame = draw(menu);
		int count = 0;
		// Counts pure yellow pixels in the 120 by 120 square that holds the update icon, where the
		// taps at 429,258 land.
		for (int x = 360; x < 480; x++) {
			for (int y = 200; y < 320; y++) {
				if (frame.rgb(x, y) == 0xFFFF00) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void aNewerVersionBadgesTheUpdateIconWhoseTapOpensTheMarket() throws Exception {
		serve(2);
		NavigationActivity nav = menu();
		assertTrue(SushiFactory.needUpdate);
		assertTrue(badgePixels(content(nav)) > 100);
		tap(content(nav), 429, 258);
		Intent market = shadowOf(nav).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
		// From here an intent that no activity can handle makes startActivity throw, so the next
		// tap shows the failure is caught without finishing the menu.
		shadowOf(nav.getApplication()).checkActivities(true);
		tap(content(nav), 429, 258);
		assertFalse(nav.isFinishing());
	}

	@Test
	public void theSameVersionOrNoServerLeavesTheUpdateIconInert() throws Exception {
		serve(1);
		NavigationActivity nav = menu();
		assertFalse(SushiFactory.needUpdate);
		assertEquals(0, badgePixels(content(nav)));
		tap(content(nav), 429, 258);
		assertNull(shadowOf(nav).getNextStartedActivity());
		// Clearing the field keeps stop from stopping the server twice; the proxy properties still
		// name the closed port, so the version fetch fails.
		server.stop(0);
		server = null;
		nav = menu();
		assertFalse(SushiFactory.needUpdate);
		tap(content(nav), 429, 258);
		assertNull(shadowOf(nav).getNextStartedActivity());
	}

	private static InputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	public void domParserReadsRowsEmptyNodesAndARange() throws Exception {
		String[] names = {"nickname", "rank"};
		String rows = "<rows><row><nickname>A</nickname><rank>1</rank></row><row><nickname/><rank>2</rank></row>"
				+ "<row><nickname>C</nickname><rank>3</rank></row></rows>";
		List<Map<String, Object>> all = DomPraseXML.praseXMLByDom("row", xml(rows), names);
		assertEquals(3, all.size());
		assertEquals("A", all.get(0).get("nickname"));
		assertEquals("", all.get(1).get("nickname"));
		assertEquals("2", all.get(1).get("rank"));
		// The range 1 to 9 skips the first row and stops at the last of the three, giving two
		// maps.
		List<Map<String, Object>> range = DomPraseXML.praseXMLByDom("row", xml(rows), names, 1, 9);
		assertEquals(2, range.size());
		assertEquals("3", range.get(1).get("rank"));
		try {
			DomPraseXML.praseXMLByDom("row", xml(rows), names, 2, 1);
			fail();
		} catch (Exception expected) {
		}
	}

	@Test
	public void versionCheckIsTrueOnlyForANewerNumberAndThrowsOnBadXml() throws Exception {
		// True only when the served number is above the given one: 3 over 2 is true, 2 against 2
		// is false.
		assertTrue(NetHelper.checkAppVersion(xml("<version><var>3</var></version>"), 2));
		assertFalse(NetHelper.checkAppVersion(xml("<version><var>2</var></version>"), 2));
		try {
			NetHelper.checkAppVersion(xml("<version><var>2</var>"), 2);
			fail();
		} catch (Exception expected) {
		}
	}
}
