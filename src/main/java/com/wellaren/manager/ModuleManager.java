/*
 * Holds the modules from the settings file in their listed order.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.List;

public final class ModuleManager {
	public final List<Module> modules;

	public ModuleManager(List<Module> modules) {
		this.modules = modules;
	}

	/** The first module of the settings file. */
	public Module getDefaultModule() {
		// An empty list throws IndexOutOfBoundsException.
		return modules.get(0);
	}

	public Module getModule(long id) {
		// Searches linearly and returns the first module whose id matches.
		for (Module module : modules) {
			if (module.id == id) {
				return module;
			}
		}
		return null;
	}
}
