package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.manager.AnalyticsManager;
import com.wellaren.manager.AppContextManager;
import com.wellaren.manager.ConfigManager;
import com.wellaren.manager.DownloadHelper;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.NetworkManager;
import com.wellaren.manager.SessionManager;
import com.wellaren.manager.ThemeManager;

/**
 * The app's Application. Screens read its managers; AppContextManager creates them once.
 */
public class ApplicationContext extends Application {
	public ConfigManager configManager;
	public ThemeManager theme;
	public ModuleManager moduleManager;
	public AnalyticsManager analyticsManager;
	public SessionManager sessionManager;
	public DownloadHelper downloadHelper;
	public NetworkManager networkManager;
	public String userAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		// No native code is loaded, so image views also work where no native library is at hand.
		Fresco.initialize(this, null, null, false);
		AppContextManager.initialize(this);
	}
}
