/*
 * Wraps the loaded Settings, which is the same object ThemeManager holds.
 */
package com.wellaren.manager;

import com.wellaren.config.Settings;

public final class ConfigManager {
	public final Settings config;

	public ConfigManager(Settings config) {
		this.config = config;
	}
}
