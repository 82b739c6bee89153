package com.wellaren.manager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;

import java.util.List;

/** SKELETON: the real one talks HTTP to the forum module's url. */
public final class SessionManager {
	private final ApplicationContext context;

	public SessionManager(ApplicationContext context) {
		this.context = context;
	}

	/** The module's session, created signed out on first use; no network. */
	public UserSession getSession(long moduleId) {
		throw new UnsupportedOperationException();
	}

	/** Loads the forum's settings into the session. Network: call off the main thread. */
	public AsyncResult<UserSession> loadSettings(long moduleId) {
		throw new UnsupportedOperationException();
	}

	/** Signs in; on failure message is the server's. Network. */
	public AsyncResult<UserSession> signIn(long moduleId, String userName, String password) {
		throw new UnsupportedOperationException();
	}

	/** Signs out at once; no network. */
	public void signOut(long moduleId) {
		throw new UnsupportedOperationException();
	}

	/** A page (1-based) of a box ("inbox" or "conversations") of the signed-in user. Network. */
	public AsyncResult<List<ForumMessage>> getMessages(long moduleId, String boxId, int page, int pageSize) {
		throw new UnsupportedOperationException();
	}

	/** One message with its HTML body. Network. */
	public AsyncResult<ForumMessage> getMessage(long moduleId, String boxId, String messageId) {
		throw new UnsupportedOperationException();
	}

	/** Sends a message to a user; unknown recipient fails with the server's message. Network. */
	public AsyncResult<Void> sendMessage(long moduleId, String recipient, String subject, String body) {
		throw new UnsupportedOperationException();
	}
}
