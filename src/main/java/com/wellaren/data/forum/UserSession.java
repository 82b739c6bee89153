package com.wellaren.data.forum;

/**
 * A forum's session: its settings, and the signed-in user's profile and permissions.
 */
public final class UserSession {
	public static final class Profile {
		public String userName;
		public String subject;
	}

	public static final class Settings {
		/** "1" when the forum takes new members. */
		public String signUpEnabled;
	}

	public Profile profile;
	public Settings settings;
	public String token;
	public boolean messagesPermitted;
	public boolean conversationsPermitted;

	public boolean isSignedIn() {
		return profile != null;
	}

	public boolean canViewMessages() {
		return isSignedIn() && messagesPermitted;
	}

	public boolean canViewConversations() {
		return isSignedIn() && conversationsPermitted;
	}
}
