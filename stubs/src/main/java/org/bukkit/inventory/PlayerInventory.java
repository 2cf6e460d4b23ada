// Stand-in for the Bukkit API: the first item is the one in hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<ItemStack>();

	public void addItem(ItemStack item) {
		items.add(item);
	}

	public ItemStack getItemInHand() {
		return items.isEmpty() ? new ItemStack("AIR", 0) : items.get(0);
	}

	public String toString() {
		return items.toString();
	}
}
