/*
 * Robolectric tests of the forum account card that MainActivity shows first. A ForumServer loads
 * its users and rules from forum-data.json, and module 1 is pointed at it before the activity
 * starts. Helpers find views by their visible text and click the row holding a label, so each test
 * reads as a user's steps. Signing in runs a real ForumSignInActivity built from the intent the
 * card started. The card is checked signed out, signed in, and after signing out.
 */
package com.wellaren.forum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.wellaren.TestSupport;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.standin.ForumServer;
import com.wars.in.regards.world.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private ForumServer server;
	private String url;
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() throws Exception {
		server = new ForumServer(new File("stubs/forum-data.json"));
		// Set before MainActivity is built, so the card's first request goes to this server.
		url = server.start();
		((ApplicationContext) RuntimeEnvironment.getApplication()).moduleManager.getModule(1).url = url;
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Sign up appears only after the forum's settings have loaded, so every test starts from a
		// loaded card.
		TestSupport.waitFor(() -> shows("Sign up"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ArrayList<View> find(String text) {
		ArrayList<View> found = new ArrayList<>();
		// The search covers only main_content_frame. FIND_VIEWS_WITH_TEXT matches as a
		// case-insensitive substring.
		main.get().findViewById(R.id.main_content_frame).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	private boolean shows(String text) {
		return !find(text).isEmpty();
	}

	/** Clicks the row with this label. */
	private void click(String label) {
		((View) find(label).get(0).getParent()).performClick();
	}

	/** Signs in through the screen the Sign in row opens, and comes back to the account card. */
	private ForumSignInActivity signIn(String name, String password) {
		click("Sign in");
		// The intent the Sign in row started, used to build ForumSignInActivity the way the system
		// would.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		ForumSignInActivity signIn = Robolectric.buildActivity(ForumSignInActivity.class, intent).setup().get();
		((EditText) signIn.findViewById(R.id.user_name)).setText(name);
		((EditText) signIn.findViewById(R.id.password)).setText(password);
		signIn.findViewById(R.id.sign_in_button).performClick();
		// Waits for either outcome: success finishes the sign-in screen, and failure shows a
		// toast.
		TestSupport.waitFor(() -> signIn.isFinishing() || ShadowToast.getLatestToast() != null);
		// Pausing and resuming redraws the card from the session, as returning from the sign-in
		// screen would.
		main.pause().resume();
		return signIn;
	}

	@Test
	public void signedOutShowsSignInAndSignUp() {
		assertTrue(shows("Sign in"));
		assertTrue(shows("Sign up"));
		assertTrue(shows("Account"));
		assertFalse(shows("Sign out"));
	}

	@Test
	public void rightPasswordSignsIn() {
		assertTrue(signIn("alice", "secret1").isFinishing());
		// Signed in, the card shows the user's name and subject, plus the rows that the server's
		// permissions allow.
		for (String label : new String[] {"alice", "Moderator", "Messages", "Conversations", "Profile", "Sign out"}) {
			assertTrue(label, shows(label));
		}
		assertFalse(shows("Sign in"));
	}

	@Test
	public void wrongPasswordStaysSignedOut() {
		assertFalse(signIn("alice", "wrong").isFinishing());
		// The toast shows the server's error text, passed on unchanged by SessionManager.
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertTrue(shows("Sign in"));
	}

	@Test
	public void rowsOpenTheirScreens() {
		click("Sign up");
		// Sign up opens the forum's own /signup page in an outside viewer.
		assertEquals(url + "/signup", shadowOf(main.get()).getNextStartedActivity().getDataString());
		signIn("alice", "secret1");
		click("Profile");
		// Profile opens the server's profile page, with the signed-in user name as the query.
		assertEquals(url + "/profile?user=alice", shadowOf(main.get()).getNextStartedActivity().getDataString());
		click("Conversations");
		// Conversations swaps fragments instead of starting an activity, so pending transactions
		// are run before the lookup.
		main.get().getSupportFragmentManager().executePendingTransactions();
		Fragment list = main.get().getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
		assertEquals("conversations", ((MessageListFragment) list).getArguments().getString("ARG_BOX_ID"));
	}

	@Test
	public void signOutReturnsToSignedOutCard() {
		// This user may read messages but not conversations, so only one box row shows.
		signIn("bob", "secret2");
		assertTrue(shows("Messages"));
		assertFalse(shows("Conversations"));
		// Sign out needs no network, so the card changes at once without a wait.
		click("Sign out");
		assertTrue(shows("Sign in"));
		assertFalse(shows("Messages"));
	}
}
