package com.wellaren.data;

/**
 * One screen of the app: a forum, the explore screen, or a podcast chosen there.
 */
public final class Module {
	public long id;
	public String type;
	public String title;
	public String url;

	public Module(long id, String type, String title, String url) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.url = url;
	}
}
