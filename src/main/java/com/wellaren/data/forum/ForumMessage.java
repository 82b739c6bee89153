package com.wellaren.data.forum;

/**
 * One message of a forum box; the body (HTML) is filled only when the message itself is loaded.
 */
public final class ForumMessage {
	public String id;
	public String userName;
	public String subject;
	public String body;
}
