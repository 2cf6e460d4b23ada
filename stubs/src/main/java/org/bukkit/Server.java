// Stand-in for a Bukkit server: loads plugins/*.jar, then runs console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File pluginsFolder;
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender(this);
	private int nextEntityId = 1;

	public Server(File folder, PrintStream out) {
		this.pluginsFolder = new File(folder, "plugins");
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.runLine(line);
		}
		server.stop();
	}

	public void load(File source) throws Exception {
		pluginManager.enablePlugin(JavaPlugin.load(this, source, pluginsFolder));
	}

	public void stop() {
		while (!pluginManager.getPlugins().isEmpty()) {
			pluginManager.disablePlugin(pluginManager.getPlugins().get(0));
		}
	}

	public void runLine(String line) {
		line = line.trim();
		String[] words = line.split("\\s+");
		String[] typed = line.split(": /", 2);
		try {
			if (typed.length == 2 && !typed[0].contains(" ")) {
				dispatch(player(typed[0]), typed[1]);
			} else if (words[0].equals("join")) {
				players.put(words[1].toLowerCase(), new Player(this, words[1], nextEntityId++));
				print(words[1] + " joined");
				pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
			} else if (words[0].equals("op")) {
				player(words[1]).setOp(true);
				print(words[1] + " is op");
			} else if (words[0].equals("give")) {
				int amount = words.length > 3 ? Integer.parseInt(words[3]) : 1;
				player(words[1]).getInventory().addItem(new ItemStack(words[2].toUpperCase(), amount));
				print("Gave " + amount + " " + words[2] + " to " + words[1]);
			} else if (words[0].equals("list")) {
				for (Player player : players.values()) {
					List<String> seen = new ArrayList<String>();
					for (Player other : players.values()) {
						if (other != player && player.canSee(other)) {
							seen.add(other.getName());
						}
					}
					print(player.getName() + " sees " + seen);
				}
			} else if (!words[0].isEmpty()) {
				dispatch(console, line);
			}
		} catch (RuntimeException e) {
			print("Error: " + e);
		}
	}

	private void dispatch(CommandSender sender, String typed) {
		String[] words = typed.split("\\s+");
		String label = words[0].toLowerCase();
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Map<String, Object> declared = plugin.getDescription().getCommands().get(label);
			if (declared != null) {
				// Aliases and the permission key from plugin.yml are ignored here. Bukkit also
				// matches aliases and tests that permission before calling onCommand.
				Command command = new Command(label, String.valueOf(declared.get("usage")));
				if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(command.getUsage().replace("<command>", words[0]));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	public void print(String text) {
		out.println(text);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Exact lookup ignoring case. Bukkit's getPlayer also accepts a unique prefix of an online
	 * name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
