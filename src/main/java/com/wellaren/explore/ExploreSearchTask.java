package com.wellaren.explore;

import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.util.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Asks the iTunes search URL of the settings for podcasts matching the query and lists them; a
 * failed request is logged and leaves the list as it was.
 */
final class ExploreSearchTask extends BaseAsyncTask {
	private final ExploreFragment fragment;
	private String url;

	ExploreSearchTask(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.showProgressDialog();
		url = fragment.applicationContext.configManager.config.ITunesSearchUrl + "?term="
				+ URLEncoder.encode(fragment.queryInput.getText().toString(), StandardCharsets.UTF_8)
				+ "&media=podcast";
	}

	@Override
	protected Object doInBackground() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream();
					Scanner scanner = new Scanner(in, "UTF-8")) {
				JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
				ITunesSearchResponse response = new ITunesSearchResponse();
				response.resultCount = json.getInt("resultCount");
				JSONArray results = json.getJSONArray("results");
				for (int i = 0; i < results.length(); i++) {
					JSONObject r = results.getJSONObject(i);
					response.results.add(new ITunesSearchResponse.Result(r.optString("collectionName"),
							r.optString("feedUrl"), r.optString("artworkUrl100", null)));
				}
				return response;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result != null) {
			fragment.searchResponse = (ITunesSearchResponse) result;
			fragment.exploreAdapter.clear();
			for (ITunesSearchResponse.Result r : fragment.searchResponse.results) {
				fragment.exploreAdapter.add(new ExploreItem(r.collectionName, r.artworkUrl100,
						r.feedUrl, fragment.moduleTable.containsKey(r.feedUrl)));
			}
			fragment.listView.setAdapter(fragment.exploreAdapter);
		}
		fragment.dismissProgressDialog();
	}
}
