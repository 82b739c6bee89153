package com.wellaren.config;

import android.content.Context;

import com.wellaren.data.Module;
import com.wars.in.regards.world.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's settings, read from res/raw/settings.json.
 */
public final class Settings {
	/** "DARK" picks the dark colours and layouts; any other value the light ones. */
	public String PrimaryBgColor;
	/** The action bar colour as "#rrggbb". */
	public String ActionBarBgColor;
	public String ITunesSearchUrl;
	/** The login screen's options, as AuthSettings reads them. */
	public JSONObject login;
	public final List<Module> modules = new ArrayList<Module>();

	public static Settings load(Context context) {
		try (InputStream in = context.getResources().openRawResource(R.raw.settings);
				Scanner scanner = new Scanner(in, "UTF-8")) {
			JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
			Settings settings = new Settings();
			settings.PrimaryBgColor = json.getString("PrimaryBgColor");
			settings.ActionBarBgColor = json.getString("ActionBarBgColor");
			settings.ITunesSearchUrl = json.getString("ITunesSearchUrl");
			settings.login = json.getJSONObject("login");
			JSONArray modules = json.getJSONArray("modules");
			for (int i = 0; i < modules.length(); i++) {
				JSONObject m = modules.getJSONObject(i);
				settings.modules.add(new Module(m.getLong("id"), m.getString("type"),
						m.getString("title"), m.getString("url")));
			}
			return settings;
		} catch (Exception e) {
			throw new IllegalStateException("res/raw/settings.json cannot be read", e);
		}
	}
}
