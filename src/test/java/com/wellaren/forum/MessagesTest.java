/*
 * Robolectric tests of the forum's message screens, run against a ForumServer seeded from
 * forum-data.json. setUp points module 1 at the server and signs in through SessionManager before
 * MainActivity is built, so the account card opens signed in. Helpers open a box by its row label
 * and then the inbox's first message, waiting at each step because lists and messages load in
 * background tasks. The tests cover paging, empty and failed loads, the message WebView's page,
 * links, downloads and fullscreen, and composing a reply.
 */
package com.wellaren.forum;

import static com.wellaren.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.standin.ForumServer;
import com.wars.in.regards.world.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private ForumServer server;
	private ApplicationContext app;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new ForumServer(new File("stubs/forum-data.json"));
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		app.moduleManager.getModule(1).url = server.start();
		// A blocking call made before the activity exists, so the session already holds a token
		// and profile when the card is drawn.
		app.sessionManager.signIn(1, "alice", "secret1");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Fragment current() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	}

	/** Opens a box through its row of the account card. */
	private MessageListFragment showBox(String label) {
		ArrayList<View> found = new ArrayList<>();
		activity.findViewById(R.id.main_content_frame).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		// The click commits its fragment transaction later, so this waits for the new fragment.
		waitFor(() -> current() instanceof MessageListFragment);
		return (MessageListFragment) current();
	}

	/** Opens the inbox's first message (from bob). */
	private ForumMessageFragment openMessage() {
		MessageListFragment list = showBox("Messages");
		// The adapter exists only after the first page arrives, so an earlier click would find no
		// rows.
		waitFor(() -> list.adapter != null);
		// The view is null and only position 0 matters here.
		list.listView.performItemClick(null, 0, 0);
		waitFor(() -> current() instanceof ForumMessageFragment);
		ForumMessageFragment message = (ForumMessageFragment) current();
		// WebLoadTask sets message just before it loads the page.
		waitFor(() -> message.message != null);
		return message;
	}

	@Test
	public void pagesThroughTheBox() {
		MessageListFragment list = showBox("Messages");
		waitFor(() -> list.pageNumber == 1);
		// The box holds 12 messages. Page 1 fills 10 rows, and a full page keeps the footer on
		// because more may follow.
		assertEquals(10, list.adapter.getCount());
		assertTrue(list.showFooter);
		// Selecting the last row reaches the list's end, which asks for the next page. Idling for
		// a second lets any delayed step run.
		list.listView.setSelection(9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> list.pageNumber == 2);
		// Page 2 adds the remaining 2. A short page ends paging, so showFooter turns off and the
		// footer view is removed.
		assertEquals(12, list.adapter.getCount());
		assertFalse(list.showFooter);
		assertEquals(0, list.listView.getFooterViewsCount());
	}

	@Test
	public void emptyBoxShowsTheEmptyView() {
		MessageListFragment list = showBox("Conversations");
		waitFor(() -> list.pageNumber == 1);
		// An empty box shows emptyView and hides the list.
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
		assertEquals(View.GONE, list.listView.getVisibility());
	}

	@Test
	public void failedRequestShowsTheError() {
		server.stop();
		MessageListFragment list = showBox("Messages");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// A failed first page leaves pageNumber at 0, shows the empty view and toasts the error.
		assertEquals(0, list.pageNumber);
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
	}

	@Test
	public void opensAMessageAndBackReturnsToTheList() {
		ForumMessageFragment message = openMessage();
		// The HTML passed to loadDataWithBaseURL. The body's link arrives unchanged because the
		// body is inserted as raw HTML.
		String html = shadowOf(message.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("bob"));
		assertTrue(html.contains("<a href=\"http://example.com/rules\">the rules</a>"));
		// Back pops the message fragment and returns to the list.
		activity.onBackPressed();
		waitFor(() -> current() instanceof MessageListFragment);
	}

	@Test
	public void failedRefreshShowsTheError() {
		ForumMessageFragment message = openMessage();
		server.stop();
		// Refresh runs a new WebLoadTask, which ends by showing errorView once the server is gone.
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		waitFor(() -> message.errorView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void linkOpensOutsideOnlyWhenAnAppViewsIt() {
		ForumMessageFragment message = openMessage();
		WebViewClient client = shadowOf(message.webView).getWebViewClient();
		String url = "http://example.com/rules";
		// With no app resolving ACTION_VIEW for the url, the client returns false and the WebView
		// loads the link itself.
		assertFalse(client.shouldOverrideUrlLoading(message.webView, url));
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		// Registers a viewer for exactly this intent in Robolectric's package manager, so the
		// lookup now finds one.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), viewer);
		assertTrue(client.shouldOverrideUrlLoading(message.webView, url));
		// The started intent carries the same url.
		assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void newMessageGoesToTheSender() {
		openMessage();
		// New message from an open message fills in the sender as recipient and reuses the
		// subject.
		shadowOf(activity).clickMenuItem(R.id.menu_new_message);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ForumNewMessageActivity compose = Robolectric.buildActivity(ForumNewMessageActivity.class, intent).setup().get();
		assertEquals("bob", ((TextView) compose.findViewById(R.id.recipient)).getText().toString());
		assertEquals("Welcome", ((TextView) compose.findViewById(R.id.subject)).getText().toString());
		((TextView) compose.findViewById(R.id.body)).setText("Thanks, Bob");
		compose.findViewById(R.id.send).performClick();
		waitFor(compose::isFinishing);
		// RESULT_OK is set only after the server accepted the message.
		assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
		// Signs in as the recipient and checks that the sent message is the last one in the first
		// 50 of their inbox.
		app.sessionManager.signIn(1, "bob", "secret2");
		List<ForumMessage> inbox = app.sessionManager.getMessages(1, "inbox", 1, 50).data;
		assertEquals("Welcome", inbox.get(inbox.size() - 1).subject);
	}

	@Test
	public void sendToAnUnknownUserShowsTheServersMessage() {
		// Built by hand with only the module id and an unknown user name as extras.
		Intent intent = new Intent(app, ForumNewMessageActivity.class).putExtra("ARG_MODULE_ID", 1L).putExtra("ARG_USER_NAME", "nobody");
		ForumNewMessageActivity compose = Robolectric.buildActivity(ForumNewMessageActivity.class, intent).setup().get();
		compose.findViewById(R.id.send).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The server's error text reaches the toast, and the compose screen stays open.
		assertEquals("Unknown recipient", ShadowToast.getTextOfLatestToast());
		assertFalse(compose.isFinishing());
	}

	@Test
	public void downloadIsEnqueuedWithTheBuiltFileName() {
		ForumMessageFragment message = openMessage();
		// Fires the WebView's DownloadListener with no Content-Disposition, so the file name comes
		// from the url and MIME type.
		shadowOf(message.webView).getDownloadListener().onDownloadStart(
				"http://example.com/files/report.pdf", "agent", null, "application/pdf", 100);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		// Exactly one request was made, aimed at report.pdf in the app's Download folder as
		// DownloadHelper builds it.
		assertTrue(shadowOf(downloads.getRequest(0)).getDestination().toString().endsWith("/Download/report.pdf"));
	}

	@Test
	public void fullscreenHidesTheContentAndHideRestoresIt() {
		ForumMessageFragment message = openMessage();
		WebChromeClient chrome = shadowOf(message.webView).getWebChromeClient();
		View content = activity.findViewById(R.id.main_content_frame);
		View custom = activity.findViewById(R.id.main_custom_frame);
		// Entering fullscreen swaps main_content_frame for main_custom_frame. The empty callback
		// is what the WebView would call to leave fullscreen.
		chrome.onShowCustomView(new View(activity), () -> {});
		assertEquals(View.GONE, content.getVisibility());
		assertEquals(View.VISIBLE, custom.getVisibility());
		// Hiding the custom view restores both frames to how they were.
		chrome.onHideCustomView();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(View.GONE, custom.getVisibility());
	}
}
