/*
 * Builds every manager once from a single Settings load and stores them on the shared
 * ApplicationContext. ConfigManager and ThemeManager share that one Settings object.
 */
package com.wellaren.manager;

import com.wellaren.config.Settings;
import com.wellaren.context.ApplicationContext;

/**
 * Creates the managers of the application context from the settings file shipped with the app.
 */
public final class AppContextManager {
	private AppContextManager() {
	}

	/**
	 * Does nothing once the context holds its managers, so every screen may call it.
	 */
	public static synchronized void initialize(ApplicationContext context) {
		// configManager serves as the done-flag, and the class lock keeps two threads from both
		// building.
		if (context.configManager != null) {
			return;
		}
		Settings settings = Settings.load(context);
		context.configManager = new ConfigManager(settings);
		context.theme = new ThemeManager(settings);
		context.moduleManager = new ModuleManager(settings.modules);
		context.analyticsManager = new AnalyticsManager();
		// SessionManager keeps the context and later reaches context.moduleManager, which is
		// already set at this point.
		context.sessionManager = new SessionManager(context);
		context.downloadHelper = new DownloadHelper(context);
		context.networkManager = new NetworkManager(context);
		// The value is Wellaren/ followed by the device's Android release string.
		context.userAgent = "Wellaren/" + android.os.Build.VERSION.RELEASE;
	}
}
