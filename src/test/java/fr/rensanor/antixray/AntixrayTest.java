package fr.rensanor.antixray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the plugin through the stand-in server's console lines and reads what they print
class AntixrayTest {

	/**
	 * The default config prefix '&8[&cAntixray&8]&r', with its & codes turned into §, followed by
	 * a space.
	 */
	static final String PREFIX = "§8[§cAntixray§8]§r ";
	/**
	 * Starts with a space so it can be appended to "perm alice".
	 */
	static final String ALL_NODES = " antixray.help antixray.reload antixray.alerts antixray.luck";

	@TempDir
	File plugins;
	/**
	 * One buffer serves every Server a test creates, and run clears it first, so the returned text
	 * holds only that batch's output.
	 */
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// The constructor loads the plugin and calls onEnable, so the data files exist before the
		// test body runs, and UTF-8 keeps § intact for run's decoding.
		server = new Server(plugins, new PrintStream(output, true, "UTF-8"));
	}

	/**
	 * A line that throws, such as one acting for an offline player, fails the test.
	 */
	String run(String... lines) {
		output.reset();
		for(String line : lines)
			server.run(line);
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	Path data(String file) {
		return new File(new File(plugins, "Antixray"), file).toPath();
	}

	// Changes the data folder's config.yml as a server owner would
	void edit(String from, String to) throws Exception {
		String config = new String(Files.readAllBytes(data("config.yml")), StandardCharsets.UTF_8);
		// Asserting that the text is present stops a changed default config from turning the edit
		// into a silent no-op.
		assertTrue(config.contains(from));
		Files.write(data("config.yml"), config.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	void restart() throws Exception {
		// onDisable runs before the new Server reads the same folder back.
		server.stop();
		start();
	}

	@Test
	void enablingWritesConfigAndAnEmptyAlertList() throws Exception {
		assertTrue(Files.exists(data("config.yml")));
		assertEquals("enable-alerts: []", new String(Files.readAllBytes(data("playerData.yml")), StandardCharsets.UTF_8).trim());
	}

	@Test
	void antixrayShowsHelpVersionReloadsAndTogglesAlerts() throws Exception {
		run("join alice", "perm alice" + ALL_NODES);
		assertTrue(run("cmd alice antixray").contains("[alice] " + PREFIX + "§7Hello alice, the commands are:\n[alice] §e/antixray version"));
		assertTrue(run("cmd alice antixray nothing").contains("Hello alice"));
		assertEquals("[alice] §aAntixray v1.0 by PluginDev#0001\n", run("cmd alice antixray version"));
		edit("'&8[&cAntixray&8]&r'", "'&8[AX]'");
		// The reply carries the edited prefix, so reload reads the file again.
		assertTrue(run("cmd alice antixray reload").endsWith("[alice] §8[AX] §aConfig reloaded.\n"));
		assertTrue(run("cmd alice antixray alerts").contains("Your alerts are §coff"));
		assertTrue(run("cmd alice antixray alerts on").contains("Alerts turned on."));
		assertTrue(run("cmd alice antixray alerts").contains("Your alerts are §aon"));
		assertTrue(run("cmd alice antixray alerts off").contains("Alerts turned off."));
		assertTrue(run("cmd alice antixray alerts").contains("Your alerts are §coff"));
	}

	@Test
	void luckShowsAnOnlinePlayersLuck() {
		run("join alice", "perm alice antixray.luck", "join bob", "break bob diamond_ore", "break bob stone", "break bob iron_ore", "break bob stone");
		// Four breaks, one diamond and one iron ore among them, and the block count is printed as
		// a decimal.
		assertEquals("[alice] " + PREFIX + "§ebob §7has a luck of §b31.25 §7(31.25) over 4.0 blocks, alice.\n", run("cmd alice luck bob"));
	}

	@Test
	void topluckShowsHeadsHighestLuckFirst() {
		run("join alice", "perm alice antixray.luck", "join bob", "join carol", "break bob stone", "break bob diamond_ore", "break carol diamond_ore");
		// carol, with 100.0 over one block, takes slot 0 ahead of bob's 50.0, even though bob
		// joined first.
		assertEquals("[alice] window opened: §8Top luck\n"
				+ "[alice]   slot 0: §ecarol §7- §b100.0 | lore: [§7Luck: §b100.0, §7Broken blocks: §b1.0] | owner: carol\n"
				+ "[alice]   slot 1: §ebob §7- §b50.0 | lore: [§7Luck: §b50.0, §7Broken blocks: §b2.0] | owner: bob\n", run("cmd alice topluck"));
	}

	@Test
	void breakingBlocksCountsLuckAndAnnouncesToStaff() {
		run("join alice", "perm alice" + ALL_NODES, "cmd alice antixray alerts on", "join bob", "break bob stone", "break bob iron_ore", "break bob stone");
		// The default locale is JVM-wide, so it is restored in finally.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE); // a comma as decimal separator
		try {
			// The stone and iron breaks printed nothing. The diamond alert includes that block in
			// its luck and still uses a dot under the French locale.
			assertEquals("[alice] " + PREFIX + "§ebob §7found §r§bDiamond §7(luck §b31.25§7)\n"
					+ "[alice]   hover: §7Luck of bob: §b31.25\n"
					+ "[alice]   click: /tp alice bob\n", run("break bob diamond_ore"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void joinAndQuitStartLuckFromZero() {
		run("join alice", "perm alice antixray.luck", "join bob", "break bob diamond_ore", "quit bob", "join bob");
		// After the rejoin, bob's earlier diamond no longer counts.
		assertTrue(run("cmd alice luck bob").contains("§b0.0 §7(0.0) over 0.0 blocks"));
	}

	@Test
	void refusedForcedPackKicksAfter100Ticks() {
		run("join bob", "join carol", "pack bob declined", "pack carol failed_download");
		// The 100th tick kicks both players, in the order of their pack lines, each with the
		// message for their status.
		assertEquals("", run("tick 99"));
		assertEquals("bob was kicked: " + PREFIX + "§cYou must accept the resource pack.\nbob left\n"
				+ "carol was kicked: " + PREFIX + "§cThe resource pack could not be downloaded.\ncarol left\n", run("tick 1"));
	}

	@Test
	void aClickIsCancelledInTheTopluckWindowOnly() {
		run("join alice", "perm alice antixray.luck", "join bob", "cmd alice topluck");
		// Only alice has the topluck window open, so bob's click in his default view is not
		// cancelled.
		assertEquals("click cancelled\n", run("click alice"));
		assertEquals("", run("click bob"));
	}

	@Test
	void theConsoleIsRefusedAndShownTheUsage() {
		// Each command refuses the console in its own words, and the usage follows because each
		// one returns false.
		assertEquals("[console] §cYou need to be a player to execute this command !\n[console] /antixray [version|reload|alerts [on|off]]\n", run("console antixray version"));
		assertEquals("[console] §cYou need to be a player to use this command\n[console] /luck <player>\n", run("console luck bob"));
		assertEquals("[console] §cYou need to be a player to use this command\n[console] /topluck\n", run("console topluck"));
	}

	@Test
	void missingNodesAreRefused() {
		String refused = "[alice] " + PREFIX + "§cYou do not have the permission to do that.\n";
		run("join alice");
		// With no node, the antixray command answers with the version line and then the usage.
		assertEquals("[alice] §aAntixray v1.0 by PluginDev#0001\n[alice] /antixray [version|reload|alerts [on|off]]\n", run("cmd alice antixray alerts on"));
		assertEquals(refused + "[alice] /luck <player>\n", run("cmd alice luck alice"));
		assertEquals(refused + "[alice] /topluck\n", run("cmd alice topluck"));
		run("perm alice antixray.help");
		assertTrue(run("cmd alice antixray reload").startsWith(refused));
		assertTrue(run("cmd alice antixray alerts").startsWith(refused));
	}

	@Test
	void alertsReportAlreadyEnabledOrDisabledAndSurviveARestart() throws Exception {
		run("join alice", "perm alice" + ALL_NODES);
		assertTrue(run("cmd alice antixray alerts off").contains("Your alerts are already off."));
		run("cmd alice antixray alerts on");
		assertTrue(run("cmd alice antixray alerts on").contains("Your alerts are already on."));
		restart();
		run("join alice", "perm alice" + ALL_NODES, "join bob");
		// alice is alerted without turning alerts on again, so her setting was read back from
		// disk.
		assertTrue(run("break bob diamond_ore").contains("[alice] " + PREFIX + "§ebob §7found"));
	}

	@Test
	void luckNeedsTheNameOfAnOnlinePlayer() {
		run("join alice", "perm alice antixray.luck", "join bob", "quit bob");
		assertEquals("[alice] /luck <player>\n", run("cmd alice luck"));
		// The offline message names both the typed player and the sender.
		assertEquals("[alice] " + PREFIX + "§cbob is not online, alice.\n", run("cmd alice luck bob"));
	}

	@Test
	void onlyListedAnnouncedOresReachOnlineStaffWithAlertsOn() {
		run("join alice", "perm alice" + ALL_NODES, "cmd alice antixray alerts on", "join carol", "join bob");
		assertEquals("", run("break bob stone", "break bob iron_ore"));
		// The unannounced breaks are still counted.
		assertTrue(run("cmd alice luck bob").contains("§b12.5 §7(12.5) over 2.0 blocks"));
		run("quit alice");
		// Once alice has left, nobody is told, and carol, who has no nodes, never is.
		assertEquals("", run("break bob gold_ore"));
	}

	@Test
	void disabledWorldsInAnyCaseAreSkipped() {
		run("join alice", "perm alice antixray.luck", "join bob");
		// Prints nothing, not even the darkness refusal that all-zero neighbours give in world,
		// and the break is not counted.
		assertEquals("", run("break bob diamond_ore CREATIVE 0 0 0 0 0 0"));
		assertTrue(run("cmd alice luck bob").contains("over 0.0 blocks"));
	}

	@Test
	void miningInTheDarkIsCancelledUnlessOneNeighbourIsLit() {
		run("join alice", "perm alice antixray.luck", "join bob");
		assertEquals("[bob] " + PREFIX + "§cYou cannot mine in the dark.\nbreak cancelled\n", run("break bob diamond_ore world 0 0 0 0 0 0"));
		assertTrue(run("cmd alice luck bob").contains("over 0.0 blocks"));
		assertEquals("", run("break bob diamond_ore world 0 0 0 0 0 1"));
		assertTrue(run("cmd alice luck bob").contains("over 1.0 blocks"));
	}

	@Test
	void anAcceptedOrUnforcedPackKicksNobody() throws Exception {
		run("join bob", "pack bob accepted", "pack bob successfully_loaded");
		assertEquals("", run("tick 200"));
		edit("force-pack: true", "force-pack: false");
		restart();
		run("join bob", "pack bob declined");
		// With force-pack false, even a declined pack kicks nobody.
		assertEquals("", run("tick 200"));
	}
}
