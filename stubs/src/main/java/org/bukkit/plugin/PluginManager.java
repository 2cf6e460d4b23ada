// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<JavaPlugin> enabled = new ArrayList<JavaPlugin>();

	public List<JavaPlugin> getPlugins() {
		return enabled;
	}

	public void enablePlugin(JavaPlugin plugin) {
		if (!enabled.contains(plugin)) {
			enabled.add(plugin);
			plugin.onEnable();
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin)) {
			plugin.onDisable();
		}
	}
}
