/*
 * Stand-in for the forum's server (the forum module's url), with its data from a small file
 * (stubs/forum-data.json): settings, users with passwords and permissions, their boxes of messages.
 *   GET  /settings                    {"signUpEnabled"}
 *   POST /signin  user, password      {token, userName, subject, messages, conversations}
 *   GET  /messages?box=&page=&size=   [{id, userName, subject}], page from 1
 *   GET  /message?box=&id=            {id, userName, subject, body}
 *   POST /send  to, subject, body     {}: the message goes to the recipient's inbox
 *   GET  /signup, /profile?user=      HTML pages
 * /messages, /message and /send need the header Authorization: <token>. Errors answer 400 {"error"}.
 */
package com.wellaren.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ForumServer {
	private final JSONObject data;
	private final JSONObject users;
	/** Token to user name. */
	private final Map<String, String> tokens = new HashMap<>();
	private HttpServer server;

	public ForumServer(File dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		users = data.getJSONObject("users");
	}

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
		p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String me = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
		String type = "application/json", body;
		int code = 200;
		try {
			switch (exchange.getRequestURI().getPath()) {
			case "/settings":
				body = data.getJSONObject("settings").toString();
				break;
			case "/signin": {
				JSONObject user = users.optJSONObject(p.get("user"));
				if (user == null) {
					throw new Exception("Unknown user");
				}
				if (!user.getString("password").equals(p.get("password"))) {
					throw new Exception("Wrong password");
				}
				String token = UUID.randomUUID().toString();
				tokens.put(token, p.get("user"));
				body = new JSONObject().put("token", token).put("userName", p.get("user"))
						.put("subject", user.getString("subject")).put("messages", user.getBoolean("messages"))
						.put("conversations", user.getBoolean("conversations")).toString();
				break;
			}
			case "/messages": {
				JSONArray box = box(me, p.get("box")), page = new JSONArray();
				int size = Integer.parseInt(p.get("size"));
				int from = (Integer.parseInt(p.get("page")) - 1) * size;
				for (int i = from; i < Math.min(from + size, box.length()); i++) {
					JSONObject message = new JSONObject(box.getJSONObject(i).toString());
					message.remove("body");
					page.put(message);
				}
				body = page.toString();
				break;
			}
			case "/message": {
				JSONArray box = box(me, p.get("box"));
				body = null;
				for (int i = 0; i < box.length(); i++) {
					if (box.getJSONObject(i).getString("id").equals(p.get("id"))) {
						body = box.getJSONObject(i).toString();
					}
				}
				if (body == null) {
					throw new Exception("No such message");
				}
				break;
			}
			case "/send": {
				box(me, "inbox");
				JSONObject to = users.optJSONObject(p.get("to"));
				if (to == null) {
					throw new Exception("Unknown recipient");
				}
				JSONArray inbox = to.getJSONObject("boxes").getJSONArray("inbox");
				inbox.put(new JSONObject().put("id", String.valueOf(inbox.length() + 1)).put("userName", me)
						.put("subject", p.get("subject")).put("body", p.get("body")));
				body = "{}";
				break;
			}
			case "/signup":
				type = "text/html";
				body = "<html><body><h1>Sign up</h1></body></html>";
				break;
			case "/profile":
				type = "text/html";
				body = "<html><body><h1>" + p.get("user") + "</h1><p>"
						+ users.getJSONObject(p.get("user")).getString("subject") + "</p></body></html>";
				break;
			default:
				throw new Exception("Not found");
			}
		} catch (Exception e) {
			code = 400;
			body = "{\"error\":" + JSONObject.quote(e.getMessage()) + "}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** A box of the signed-in user; a box the data lacks is empty. */
	private JSONArray box(String me, String boxId) throws Exception {
		if (me == null) {
			throw new Exception("Not signed in");
		}
		JSONArray box = users.getJSONObject(me).getJSONObject("boxes").optJSONArray(boxId);
		return box != null ? box : new JSONArray();
	}

	private static Map<String, String> params(String text) {
		Map<String, String> params = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
