// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class ItemStack {
	private final String type;
	private final int amount;

	/**
	 * Takes an unchecked string where Bukkit takes a Material.
	 */
	public ItemStack(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public String toString() {
		return "ItemStack{" + type + " x " + amount + "}";
	}
}
