// Stand-in for the Bukkit API: the console shows no colours.
package org.bukkit;

public enum ChatColor {
	AQUA, GOLD, DARK_BLUE, GREEN, BLUE, RED;

	public String toString() {
		return "";
	}
}
