/*
 * Robolectric tests of the launch screen and the screens it opens. Each test drives the app
 * through App against VideoApiServer and checks what a user would see: grid contents, toasts,
 * outgoing intents and the ad. Device state such as the SIM country or a missing network is set
 * through shadows before App.launch, so the app sees it from its first step.
 */
package com.ki.videotube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.ki.tubeplayer.util.Util;
import com.torlenia.videotube.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Maps the videos to their titles in grid order, so whole lists compare with
	 * assertArrayEquals.
	 */
	private static String[] titles(VideoData[] videos) {
		return Arrays.stream(videos).map(VideoData::getTitle).toArray(String[]::new);
	}

	@Test
	public void popularVideosOfTheSimCountryFillTheGrid() throws Exception {
		// RulesTest shows getCountryCode prefers the SIM country, so setting "de" before launch
		// fixes the region that the request asks for. The seven titles below are the list the test
		// expects for that region.
		shadowOf((TelephonyManager) App.context().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
		MainActivity main = App.launch();
		AdapterView<?> grid = App.grid(main);
		VideoData[] videos = App.videos(grid);
		assertArrayEquals(new String[] {"Cat Meets Cucumber", "Football Highlights of the Week",
				"Home Workout Without Equipment", "Learn Guitar Chords in 10 Minutes", "Mountain Bike Trail Ride",
				"Night Sky Timelapse", "Building a Wooden Shelf"}, titles(videos));
		// Builds the first cell straight from the adapter to check the bindings: the title goes
		// into txt_video, and the duration goes into txt_duration unformatted (PT45S).
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("Cat Meets Cucumber", ((TextView) cell.findViewById(R.id.txt_video)).getText().toString());
		assertEquals("PT45S", ((TextView) cell.findViewById(R.id.txt_duration)).getText().toString());
	}

	@Test
	public void offlineLaunchToastsInternetProblem() throws Exception {
		// A null active network means no connection, and launching must then toast instead of
		// filling the grid.
		shadowOf((ConnectivityManager) App.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		App.launch();
		assertEquals("Sorry Internet Problem", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshEmptiesTheGridAndLoadsItAgain() throws Exception {
		MainActivity main = App.launch();
		AdapterView<?> grid = App.grid(main);
		int count = App.videos(grid).length;
		// The old adapter is kept so the test can check two things: the click empties it at once
		// (count 0), and the reload installs a different adapter object, which waitFor detects by
		// identity.
		ListAdapter before = (ListAdapter) grid.getAdapter();
		App.click(main, R.id.img_refresh);
		assertEquals(0, before.getCount());
		App.waitFor(() -> grid.getAdapter() != before);
		assertEquals(count, App.videos(grid).length);
	}

	@Test
	public void searchShowsMatchingVideosWithDurations() throws Exception {
		Activity search = App.next(App.click(App.launch(), R.id.btn_search));
		EditText text = search.findViewById(R.id.edt_search);
		text.setText("cooking pasta");
		// Only a key-down Enter is sent; the search screen must react to it without a key-up.
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		VideoData[] videos = App.videos(App.grid(search));
		assertArrayEquals(new String[] {"Cooking Pasta at Home", "Quick Pasta Sauce"}, titles(videos));
		// Search items carry no duration (see RulesTest), so these values show that a second
		// details request was made and merged.
		assertEquals("PT12M5S", videos[0].getDuration());
		assertEquals("PT6M15S", videos[1].getDuration());
	}

	@Test
	public void emptySearchToastsAndAsksNothing() throws Exception {
		Activity search = App.next(App.click(App.launch(), R.id.btn_search));
		// Enter with empty text must toast, leave the progress bar hidden and set no adapter,
		// which means no request went out.
		search.findViewById(R.id.edt_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Please Enter text", ShadowToast.getTextOfLatestToast());
		assertFalse(search.findViewById(R.id.progressBar1).isShown());
		assertNull(App.grid(search).getAdapter());
	}

	@Test
	public void shareAppOffersTheStoreLinkInAChooser() throws Exception {
		// The share button starts a chooser titled "Share Via" that wraps a plain-text send of the
		// store URL.
		Intent chooser = shadowOf(App.click(App.launch(), R.id.img_share)).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.torlenia.videotube",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void infoShowsTheInfoPage() throws Exception {
		Activity info = App.next(App.click(App.launch(), R.id.img_info));
		assertTrue(info instanceof WebViewActivity);
		WebView webView = info.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/info.html", shadowOf(webView).getLastLoadedUrl());
		// Reads the asset directly to check that the page being loaded exists and names the app.
		String page = new String(info.getAssets().open("info.html").readAllBytes());
		assertTrue(page.contains("Video Tube"));
	}

	@Test
	public void interstitialAdIsShownOnceLoaded() throws Exception {
		MainActivity main = App.launch();
		final boolean[] shown = {false};
		// Overrides show to record the call, because InterstitialAd here displays nothing.
		InterstitialAd ad = new InterstitialAd(main) {
			@Override
			public void show() {
				shown[0] = true;
			}
		};
		// Nothing is shown synchronously: the ad reports loaded only on a later looper pass, so
		// show has to come from the load callback once waitFor idles the looper.
		Util.showInterstitialAd(ad, main);
		assertEquals(main.getString(R.string.interstitial_ad_unit_id), ad.getAdUnitId());
		assertFalse(shown[0]);
		App.waitFor(() -> shown[0]);
	}

}
