/*
 * Holds the search answer as plain public fields. resultCount is set on its own and is never
 * derived from results.size().
 */
package com.wellaren.itunes;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the iTunes search API, with the fields the explore screen reads.
 */
public final class ITunesSearchResponse {
	public int resultCount;
	/**
	 * The list itself is final but stays mutable, so readers fill it after construction.
	 */
	public final List<Result> results = new ArrayList<Result>();

	public static final class Result {
		public final String collectionName;
		public final String feedUrl;
		public final String artworkUrl100;

		public Result(String collectionName, String feedUrl, String artworkUrl100) {
			this.collectionName = collectionName;
			this.feedUrl = feedUrl;
			this.artworkUrl100 = artworkUrl100;
		}
	}
}
