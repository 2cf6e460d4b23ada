// Stand-in for the Bukkit API; this base class is the console.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
	private final Server server;

	public CommandSender(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		server.print(message);
	}
}
