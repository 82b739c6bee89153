package com.wellaren.explore;

/**
 * One podcast of the search results; checked when its feed is in the fragment's module table.
 */
public final class ExploreItem {
	String title;
	String imageUrl;
	String feedUrl;
	boolean checked;

	ExploreItem(String title, String imageUrl, String feedUrl, boolean checked) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.feedUrl = feedUrl;
		this.checked = checked;
	}
}
