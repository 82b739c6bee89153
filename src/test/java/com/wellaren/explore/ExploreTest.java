/*
 * Robolectric tests of the podcast search screen, run against a local ITunesSearchServer fed from
 * a catalogue file. Each test opens MainActivity, points the settings' search url at the server
 * and switches to ExploreFragment through menu item 1. It then drives the screen through search,
 * which waits until the progress dialog closes. Ticked podcasts live in the fragment's
 * moduleTable, keyed by feed url. The tests check that a tick survives a new search and that a
 * second click removes it.
 */
package com.wellaren.explore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.wellaren.TestSupport;
import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.standin.ITunesSearchServer;
import com.wars.in.regards.world.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	/**
	 * JUnit creates one instance per test method, so each test gets its own server.
	 */
	private final ITunesSearchServer server = new ITunesSearchServer(new File("stubs/itunes-catalogue.json"));
	private ExploreFragment fragment;

	@Before
	public void openExplore() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ApplicationContext) activity.getApplication()).configManager.config.ITunesSearchUrl = server.start();
		shadowOf(activity).clickMenuItem(1);
		// Idles the main looper so the fragment transaction from the menu click is committed
		// before findFragmentById runs.
		shadowOf(Looper.getMainLooper()).idle();
		fragment = (ExploreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Types the query, presses the search button or key and waits for the answer. */
	private void search(String query, boolean keyboard) {
		// Robolectric reports only the focus it is told: the field, as a user typing gives it.
		shadowOf(fragment.getActivity()).setCurrentFocus(fragment.queryInput);
		fragment.queryInput.setText(query);
		if (keyboard) {
			// The keyboard's search action and the button click are separate paths, and both must
			// start the same search.
			fragment.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		} else {
			fragment.getView().findViewById(R.id.search).performClick();
		}
		// The dialog closes on success and on failure, so this returns in both cases.
		TestSupport.waitFor(() -> !fragment.progressDialog.isShowing());
	}

	@Test
	public void searchListsMatchingPodcasts() {
		search("science", true);
		// The catalogue has three matches for science, and the adapter shows the same number of
		// rows.
		assertEquals(3, fragment.searchResponse.resultCount);
		assertEquals(3, fragment.listView.getAdapter().getCount());
		// getChildAt(1) is the second row laid out, which needs the list to have been laid out by
		// Robolectric.
		TextView title = fragment.listView.getChildAt(1).findViewById(R.id.title);
		assertEquals("The Science Hour", title.getText().toString());
	}

	@Test
	public void clickTicksAndUnticksRow() {
		search("science", false);
		// Ticking row 0 stores a module for its feed url, titled with the podcast's collection
		// name.
		fragment.listView.performItemClick(fragment.listView.getChildAt(0), 0, 0);
		String feed = "http://feeds.example.com/science-weekly.xml";
		assertEquals("Science Weekly", fragment.moduleTable.get(feed).title);
		// A new search keeps the tick.
		search("weekly", false);
		// Row 0 of the new search is the same podcast and shows as ticked because its feed url is
		// still in moduleTable.
		assertTrue(fragment.exploreAdapter.getItem(0).checked);
		fragment.listView.performItemClick(fragment.listView.getChildAt(0), 0, 0);
		assertFalse(fragment.exploreAdapter.getItem(0).checked);
		// A second click unticks the row and removes its entry, leaving the table empty.
		assertTrue(fragment.moduleTable.isEmpty());
	}

	@Test
	public void searchMatchingNothingLeavesEmptyList() {
		search("science", false);
		// A search with no matches replaces the earlier rows with none rather than keeping them.
		search("zzz", false);
		assertEquals(0, fragment.listView.getAdapter().getCount());
	}

	@Test
	public void failedSearchEndsWithDialogDismissed() {
		// With the server stopped the request fails and searchResponse stays null. The wait still
		// ends because the dialog is dismissed.
		server.stop();
		search("science", false);
		assertNull(fragment.searchResponse);
	}
}
