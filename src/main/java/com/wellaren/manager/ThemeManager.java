/*
 * Holds the same Settings instance that ConfigManager got, so there is a single copy to read
 * colours from.
 */
package com.wellaren.manager;

import com.wellaren.config.Settings;

/**
 * The colours of the screens, read from the same settings object as the ConfigManager's.
 */
public final class ThemeManager {
	public final Settings settings;

	public ThemeManager(Settings settings) {
		this.settings = settings;
	}
}
