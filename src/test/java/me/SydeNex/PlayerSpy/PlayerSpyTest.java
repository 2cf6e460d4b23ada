/*
 * Drives the PlayerSpy plugin from start to finish through a console-scripted server, checking the
 * text each command prints. Before every test, a fresh server in a temporary folder loads the
 * compiled plugin, joins alice as an operator, and joins bob as a plain player holding three
 * diamonds. A line shaped "name: /command" is typed by that player, and any other line runs as a
 * console command. Config tests write config.yml, then restart or reload so that the plugin reads
 * it again.
 */
package me.SydeNex.PlayerSpy;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerSpyTest {
	private static final String DENIED = "[PlayerSpy] You do not have permission for this command!";
	private static final String HELP = "----- PlayerSpy - Help -----";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Each test gets a new Server rooted in its own temporary folder, so a config.yml written
		// by an earlier test never carries over.
		server = new Server(folder.getRoot(), new PrintStream(out, true));
		// Loads the classes folder of the build directly rather than a jar, so the plugin must
		// already be compiled there.
		server.load(new File("target/classes"));
		run("join alice");
		run("op alice");
		run("join bob");
		run("give bob DIAMOND 3");
	}

	/** Edits config.yml while the server runs, then restarts it. */
	private void startWith(String config) throws Exception {
		// start() reuses the same temporary folder, so the restarted server finds this file; it
		// also replays the join, op and give lines, so both players exist again.
		Files.write(configFile().toPath(), config.getBytes());
		server.stop();
		start();
	}

	private File configFile() {
		return new File(folder.getRoot(), "plugins/PlayerSpy/config.yml");
	}

	private String run(String line) {
		// Clearing the buffer first makes the returned text hold only the output of this one line.
		out.reset();
		server.runLine(line);
		return out.toString();
	}

	private void told(String line, String expected) {
		assertThat(run(line), containsString(expected));
	}

	@Test
	public void enableWritesBundledConfig() throws Exception {
		// start() never writes this file itself, so finding a key here shows that enabling the
		// plugin copied its bundled config to disk.
		assertThat(new String(Files.readAllBytes(configFile().toPath())), containsString("Fly Check: true"));
	}

	@Test
	public void spyWithoutArguments() {
		told("alice: /spy", "[alice] " + HELP);
		told("bob: /spy", "[bob] /spy [hide|player]");
	}

	@Test
	public void spyHideTogglesWhatOthersSee() {
		told("alice: /spy hide", "[alice] You are no longer visible!");
		told("list", "bob sees []");
		told("alice: /spy hide", "[alice] You are now visible!");
		told("list", "bob sees [alice]");
		// A line without the "name: /" form is sent from the console, which the plugin turns away
		// for this in-game command.
		told("spy hide", "Sorry, this command may only be completed in-game!");
		told("bob: /spy hide", "[bob] " + DENIED);
		run("alice: /spy hide");
		// Rejoining puts a new Player object for alice under the same key, and the players' hidden
		// sets match by object. So bob still not seeing alice, and carol never seeing her, shows
		// that the hide is applied again on each join.
		run("join carol");
		run("join alice");
		told("list", "bob sees [carol]\ncarol sees [bob]");
	}

	@Test
	public void spyPlayerShowsInfoLinesThatConfigAllows() throws Exception {
		// Port 50002 and Entity ID 2 follow from bob joining second: Player.getAddress uses port
		// 50000 plus the entity ID. The item in hand is the three diamonds given in start().
		told("spy bob", "----- PlayerSpy - bob -----\nReal Name: bob\nDisplay Name: bob\nGamemode: SURVIVAL\n"
				+ "Hunger: 20/20\nHealth: 20/20\nFlying: false\nOperator: false\nXP: 0\nXP Level: 0\n"
				+ "IP: /127.0.0.1:50002\nItemInHand: ItemStack{DIAMOND x 3}\nEntity ID: 2\n");
		told("spy carol", "carol is not currently online!");
		told("bob: /spy alice", "[bob] " + DENIED);
		startWith("IP: false\n");
		assertThat(run("spy bob"), not(containsString("IP:")));
	}

	@Test
	public void spyInvShowsTheTargetsItems() throws Exception {
		told("alice: /spyinv bob", "[alice] Opened inventory: [ItemStack{DIAMOND x 3}]");
		told("spyinv bob", "This command may only be completed in-game");
		told("alice: /spyinv", "[alice] Usage: /spyinv <player>");
		told("alice: /spyinv carol", "[alice] carol is not currently online!");
		told("bob: /spyinv alice", "[bob] " + DENIED);
		startWith("spyinv:\n  allowInventoryShow: false\n");
		told("alice: /spyinv bob", "[alice] /spyinv <player>");
	}

	@Test
	public void spyHelp() {
		told("spyhelp", HELP + "\n/spyhelp - Shows PlayerSpy commands\n");
		told("bob: /spyhelp", "[bob] " + DENIED);
	}

	@Test
	public void spyAdmin() {
		told("spyadmin", "-----PlayerSpy Admin - Help -----");
		told("spyadmin help", "/spyadmin reload - Reloads the plugin");
		told("bob: /spyadmin", "[bob] " + DENIED);
		told("spyadmin foo", "/spyadmin [help|reload]");
	}

	@Test
	public void spyAdminReloadRestartsThePlugin() throws Exception {
		// The file is changed while the plugin keeps running, with no restart. So the missing IP
		// line afterwards shows that reload reads config.yml again, and spyhelp shows the commands
		// still answer.
		Files.write(configFile().toPath(), "IP: false\n".getBytes());
		told("spyadmin reload", "PlayerSpy is now reloading\nPlayerSpy 1.0 Reloaded\n");
		assertThat(run("spy bob"), not(containsString("IP:")));
		told("spyhelp", HELP);
	}
}
