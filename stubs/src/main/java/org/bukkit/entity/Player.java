// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final String name;
	private final int entityId;
	private final PlayerInventory inventory;
	private final Set<Player> hidden = new HashSet<Player>();
	private boolean op;

	public Player(Server server, String name, int entityId) {
		super(server);
		this.name = name;
		this.entityId = entityId;
		this.inventory = new PlayerInventory();
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * Game mode, food, health, flying, experience and level are fixed in this stub, whereas Bukkit
	 * reports the player's live state.
	 */
	public GameMode getGameMode() {
		return GameMode.SURVIVAL;
	}

	public int getFoodLevel() {
		return 20;
	}

	public int getHealth() {
		return 20;
	}

	public boolean isFlying() {
		return false;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public int getTotalExperience() {
		return 0;
	}

	public int getLevel() {
		return 0;
	}

	public InetSocketAddress getAddress() {
		return new InetSocketAddress("127.0.0.1", 50000 + entityId);
	}

	public int getEntityId() {
		return entityId;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * Only prints the items; Bukkit opens the inventory window.
	 */
	public void openInventory(PlayerInventory opened) {
		sendMessage("Opened inventory: " + opened);
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}
}
