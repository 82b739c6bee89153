package com.wellaren.standin;

// Stands for the iTunes podcast search API: GET <search url>?term=..&media=podcast answers
// {resultCount, results:[{collectionName, feedUrl, artworkUrl100}]} with the podcasts of a
// catalogue file whose collectionName holds the term, ignoring case.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ITunesSearchServer {
	private final File catalogue;
	private HttpServer server;

	public ITunesSearchServer(File catalogue) {
		this.catalogue = catalogue;
	}

	/** Returns the search URL. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/search", this::search);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/search";
	}

	public void stop() {
		server.stop(0);
	}

	private void search(HttpExchange exchange) throws IOException {
		String term = "";
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			if (pair.startsWith("term=")) {
				term = URLDecoder.decode(pair.substring(5), UTF_8).toLowerCase();
			}
		}
		byte[] body;
		try {
			JSONArray all = new JSONArray(new String(Files.readAllBytes(catalogue.toPath()), UTF_8));
			JSONArray results = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				// Matches the term against collectionName only and ignores media and limit,
				// whereas the iTunes API searches more fields, filters by media and returns at
				// most 50 results by default.
				if (all.getJSONObject(i).getString("collectionName").toLowerCase().contains(term)) {
					results.put(all.getJSONObject(i));
				}
			}
			body = new JSONObject().put("resultCount", results.length()).put("results", results)
					.toString().getBytes(UTF_8);
		} catch (Exception e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
