/*
 * Checks that the app's launcher activity is the marketing notice, and what its taps start.
 * launch() resolves the launcher entry from the manifest through the package manager and builds
 * that class with the MAIN intent. Each test then taps a view and reads the next started intent
 * from the activity's shadow. Installing a store package, or turning on activity checking in the
 * shadow, changes what the download button starts; in the failing case the notice falls back to
 * the menu.
 */
package com.jaltafen.bingoopoly.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts, as Android starts it, on the new-version notice. */
@RunWith(RobolectricTestRunner.class)
public class MarketingSplashTest {

	/** Starts the manifest's launcher activity. */
	static Activity launch() throws Exception {
		// Setting the package limits resolution to this app's own launcher entry.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// The class comes from the resolved entry rather than being named, so the test follows
		// whatever the manifest marks as the launcher.
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, main).setup().get();
	}

	@Test
	public void skipOpensTheMenuAndCloses() throws Exception {
		Activity notice = launch();
		assertEquals(MarketingSplash.class, notice.getClass());
		// Tapping the background counts as a skip.
		notice.findViewById(R.id.bg).performClick();
		assertEquals(Splash.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
		assertTrue(notice.isFinishing());
	}

	@Test
	public void downloadOpensTheWebPageWithoutTheStore() throws Exception {
		Activity notice = launch();
		notice.findViewById(R.id.btn_download).performClick();
		Intent opened = shadowOf(notice).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// Without the store client installed, the view intent carries the web page address.
		assertEquals("https://play.google.com/store/apps/details?id=com.bingoopolyII.android", opened.getDataString());
		assertTrue(notice.isFinishing());
	}

	@Test
	public void downloadOpensTheStoreWhenItIsInstalled() throws Exception {
		// A minimal PackageInfo with an ApplicationInfo is enough for the shadow package manager
		// to report the store client as installed.
		PackageInfo store = new PackageInfo();
		store.packageName = MarketingSplash.GOOGLE_PLAY_CLIENT_PACKAGE;
		store.applicationInfo = new android.content.pm.ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		Activity notice = launch();
		notice.findViewById(R.id.btn_download).performClick();
		// With the store present, the market scheme is used instead of the web page.
		assertEquals("market://details?id=com.bingoopolyII.android", shadowOf(notice).getNextStartedActivity().getDataString());
	}

	@Test
	public void aFailedDownloadSkipsToTheMenu() throws Exception {
		// with no app to open the page, startActivity fails
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Activity notice = launch();
		notice.findViewById(R.id.btn_download).performClick();
		// The notice is expected to catch the failed start, open the menu instead and then finish.
		assertEquals(Splash.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
		assertTrue(notice.isFinishing());
	}
}
