/*
 * Speaks to each forum server over HTTP. Each network method builds a path or form, sends it
 * through call, parses the JSON answer and wraps it in an AsyncResult. Because every exception is
 * caught, callers never see one. The token and permissions that signIn stores in the module's
 * UserSession go out with every later call to that module until signOut clears them. Network
 * methods block, so they belong on a background thread, as WebLoadTask's doInBackground does.
 */
package com.wellaren.manager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;
import com.wellaren.util.ErrorLogger;
import com.wars.in.regards.world.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The forums' sessions, one a module, and the calls to each forum's server (the module's url). */
public final class SessionManager {
	private final ApplicationContext context;
	/**
	 * Only getSession touches this map, and always under its lock. Sessions stay for the life of
	 * this manager.
	 */
	private final Map<Long, UserSession> sessions = new HashMap<>();

	public SessionManager(ApplicationContext context) {
		this.context = context;
	}

	/** The module's session, created signed out on first use; no network. */
	public synchronized UserSession getSession(long moduleId) {
		UserSession session = sessions.get(moduleId);
		if (session == null) {
			session = new UserSession();
			sessions.put(moduleId, session);
		}
		return session;
	}

	/** Loads the forum's settings into the session. Network: call off the main thread. */
	public AsyncResult<UserSession> loadSettings(long moduleId) {
		try {
			// A null form makes this a GET. An answer that is not a JSON object throws
			// JSONException, which ends in failure.
			JSONObject json = new JSONObject(call(moduleId, "/settings", null));
			UserSession session = getSession(moduleId);
			// The new Settings replaces the old one only after the parse succeeded, so a failed
			// reload keeps the earlier values.
			session.settings = new UserSession.Settings();
			session.settings.signUpEnabled = json.getString("signUpEnabled");
			return new AsyncResult<>(true, session, null);
		} catch (Exception e) {
			return failure(e);
		}
	}

	/** Signs in; on failure message is the server's. Network. */
	public AsyncResult<UserSession> signIn(long moduleId, String userName, String password) {
		try {
			// Encoding keeps an & or = inside its field, e.g. a&b is sent as a%26b.
			JSONObject json = new JSONObject(call(moduleId, "/signin", "user=" + encode(userName) + "&password=" + encode(password)));
			UserSession session = getSession(moduleId);
			session.token = json.getString("token");
			// getBoolean throws on a missing key and fails the sign-in. Because profile is written
			// last, the session then still has no profile.
			session.messagesPermitted = json.getBoolean("messages");
			session.conversationsPermitted = json.getBoolean("conversations");
			UserSession.Profile profile = new UserSession.Profile();
			profile.userName = json.getString("userName");
			profile.subject = json.getString("subject");
			// Set last: the session counts as signed in once it has a profile.
			session.profile = profile;
			return new AsyncResult<>(true, session, null);
		} catch (Exception e) {
			return failure(e);
		}
	}

	/** Signs out at once; no network. */
	public void signOut(long moduleId) {
		// This clears only local state. The server is not told, and the loaded settings stay.
		UserSession session = getSession(moduleId);
		session.profile = null;
		session.token = null;
		session.messagesPermitted = false;
		session.conversationsPermitted = false;
	}

	/** A page (1-based) of a box ("inbox" or "conversations") of the signed-in user. Network. */
	public AsyncResult<List<ForumMessage>> getMessages(long moduleId, String boxId, int page, int pageSize) {
		try {
			// For example, box inbox, page 2, size 10 requests /messages?box=inbox&page=2&size=10.
			JSONArray json = new JSONArray(call(moduleId, "/messages?box=" + encode(boxId) + "&page=" + page + "&size=" + pageSize, null));
			List<ForumMessage> messages = new ArrayList<>();
			for (int i = 0; i < json.length(); i++) {
				// Messages keep the server's order. An element that is not an object fails the
				// whole page.
				messages.add(message(json.getJSONObject(i)));
			}
			return new AsyncResult<>(true, messages, null);
		} catch (Exception e) {
			return failure(e);
		}
	}

	/** One message with its HTML body. Network. */
	public AsyncResult<ForumMessage> getMessage(long moduleId, String boxId, String messageId) {
		try {
			// There is no cache, so every open or refresh asks the server again.
			return new AsyncResult<>(true, message(new JSONObject(
					call(moduleId, "/message?box=" + encode(boxId) + "&id=" + encode(messageId), null))), null);
		} catch (Exception e) {
			return failure(e);
		}
	}

	/** Sends a message to a user; unknown recipient fails with the server's message. Network. */
	public AsyncResult<Void> sendMessage(long moduleId, String recipient, String subject, String body) {
		try {
			// The answer body is ignored; only a status below 400 counts as success.
			call(moduleId, "/send", "to=" + encode(recipient) + "&subject=" + encode(subject) + "&body=" + encode(body));
			return new AsyncResult<>(true, null, null);
		} catch (Exception e) {
			return failure(e);
		}
	}

	/** GETs path, or POSTs form when given, with the session's token; an error answer throws its message. */
	private String call(long moduleId, String path, String form) throws Exception {
		// The module's base url with the path appended. An unknown module id makes getModule
		// return null, and the exception this throws becomes a failure in the caller.
		HttpURLConnection connection = (HttpURLConnection) new URL(context.moduleManager.getModule(moduleId).url + path).openConnection();
		// The token is sent as it is, with no scheme prefix. A signed-out session sends no
		// Authorization header.
		String token = getSession(moduleId).token;
		if (token != null) {
			connection.setRequestProperty("Authorization", token);
		}
		if (form != null) {
			// setDoOutput makes HttpURLConnection send a POST, with the form written as UTF-8
			// bytes.
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes("UTF-8"));
		}
		// A status of 400 or above is an error, and its body is read from the error stream rather
		// than the input stream.
		boolean ok = connection.getResponseCode() < 400;
		// The \A delimiter makes Scanner return the whole stream as one token. An empty body makes
		// next() throw NoSuchElementException.
		String text = new Scanner(ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8").useDelimiter("\\A").next();
		if (!ok) {
			// An error body must be JSON with an error field. Its text becomes the AsyncResult
			// message, as in AccountTest's wrong-password toast.
			throw new IOException(new JSONObject(text).getString("error"));
		}
		return text;
	}

	private static String encode(String value) throws IOException {
		return URLEncoder.encode(value, "UTF-8");
	}

	private static ForumMessage message(JSONObject json) {
		ForumMessage message = new ForumMessage();
		// optString never throws, so a missing id, userName or subject becomes an empty string.
		message.id = json.optString("id");
		message.userName = json.optString("userName");
		message.subject = json.optString("subject");
		// Only body defaults to null, not to an empty string, when the field is absent.
		message.body = json.optString("body", null);
		return message;
	}

	private <T> AsyncResult<T> failure(Exception e) {
		ErrorLogger.log(e);
		// Logs the exception, then uses its message, such as the server's error text from call.
		// When the exception has no message, it falls back to standard_error_message.
		return new AsyncResult<>(false, null, e.getMessage() != null ? e.getMessage() : context.getString(R.string.standard_error_message));
	}
}
