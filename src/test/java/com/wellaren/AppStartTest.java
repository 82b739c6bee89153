/*
 * Robolectric test that starts MainActivity against a local ForumServer and ITunesSearchServer,
 * then checks the first screen and the menu. Both server urls are written into the application's
 * module and settings before the activity is built, so its first background requests reach them.
 * Screen text comes from walking the visible view tree, so the checks rely on labels rather than
 * view ids. Each server is stopped after every test.
 */
package com.wellaren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.AccountFragment;
import com.wellaren.standin.ForumServer;
import com.wellaren.standin.ITunesSearchServer;
import com.wars.in.regards.world.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, with the stand-in servers of stubs/, and prints what the
 * screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private ForumServer forum;
	private ITunesSearchServer itunes;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		forum = new ForumServer(new File("stubs/forum-data.json"));
		itunes = new ITunesSearchServer(new File("stubs/itunes-catalogue.json"));
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		// Set before buildActivity, since the account screen starts loading as soon as the
		// activity is set up.
		app.moduleManager.getDefaultModule().url = forum.start();
		app.configManager.config.ITunesSearchUrl = itunes.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() {
		forum.stop();
		itunes.stop();
	}

	/**
	 * The fragment in main_content_frame is the one on screen.
	 */
	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	}

	@Test
	public void startsOnTheDefaultModule() {
		assertTrue(shown() instanceof AccountFragment);
		// Sign up appears only after the forum's settings arrive in the background, so the test
		// waits instead of asserting at once.
		TestSupport.waitFor(() -> screenText().contains("Sign up"));
		System.out.println("== " + activity.getTitle() + " ==\n" + screenText());
	}

	@Test
	public void menuOpensTheOtherModule() {
		// clickMenuItem takes the item id. The fragment swap runs later on the looper, hence the
		// wait.
		shadowOf(activity).clickMenuItem(1);
		TestSupport.waitFor(() -> shown() instanceof ExploreFragment);
	}

	private String screenText() {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews, including empty EditTexts, add nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
