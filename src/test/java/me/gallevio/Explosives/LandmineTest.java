/*
 * Places landmines for Steve and walks Alex onto them, checking the blast, the kill message, the
 * cleared redstone block and the saved entries, then how a permission and the landmine settings
 * change this after restarts.
 */
package me.gallevio.Explosives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Jobs 12, 13 and 17 for landmines: placing on redstone, stepping on one, breaking it and the settings. */
public class LandmineTest extends ServerTest {

	@Before
	public void joined() throws Exception {
		install("explosives.jar");
		start();
		run("join Steve", "op Steve", "join Alex");
	}

	/** Crafts two landmines and places one on a redstone block at 0 63 5, so the mine lies at 0 64 5. */
	private String mine() throws Exception {
		// MINE makes two landmines, so one is left in slot 1 after placing.
		craft("Steve", MINE);
		return run("setblock 0 63 5 REDSTONE_BLOCK", "hold Steve 1", "place Steve 0 63 5");
	}

	@Test
	public void aMineGoesOnlyOnRedstoneAndKillsWhoStepsOnIt() throws Exception {
		craft("Steve", MINE);
		// On stone nothing is placed: the block above stays air.
		assertEquals("block 0.0 64.0 9.0: AIR\n", run("setblock 0 63 9 STONE", "hold Steve 1", "place Steve 0 63 9", "block 0 64 9"));
		assertEquals("Steve placed CARPET at 0.0 64.0 5.0\n", run("setblock 0 63 5 REDSTONE_BLOCK", "place Steve 0 63 5"));
		assertTrue(read("memoryfile.yml").contains("Mine_Locations:\n  - world,0.0,64.0,5.0"));
		assertEquals("", run("move Alex 0.5 64 3.5"));
		// The blast happens at Alex's own place, and the redstone block under the mine is gone
		// afterwards.
		String shown = run("move Alex 0.5 64 5.5");
		assertTrue(shown.startsWith("[to Alex] [Explosives] Klick! LANDMINE!!!\nexplosion at 0.5 64.0 5.5 (power 3.0"));
		assertTrue(shown.endsWith("[broadcast] [Explosives] Alex was killed by a landmine!\n"));
		assertEquals("Alex at 0.5 64.0 5.5, health 0.0, dead\nblock 0.0 63.0 5.0: AIR\n", run("player Alex", "block 0 63 5"));
		assertFalse(read("memoryfile.yml").contains("world,0.0,64.0,5.0"));
	}

	@Test
	public void breakingAMineGivesBackOneLandmine() throws Exception {
		mine();
		assertEquals("dropped Landmine (CARPET) x1 at 0.0 64.0 5.0\n", run("break Steve 0 64 5"));
		assertFalse(read("memoryfile.yml").contains("world,0.0,64.0,5.0"));
		// A carpet put back by hand is not a saved mine, so stepping on it does nothing.
		run("setblock 0 64 5 CARPET");
		assertEquals("", run("move Alex 0.5 64 5.5"));
	}

	@Test
	public void theSettingsAndPermissionsOfMines() throws Exception {
		mine();
		run("perm Alex explosives.landmine_explode false");
		assertEquals("", run("move Alex 0.5 64 5.5"));

		setConfig("landmine.force_dead", false);
		setConfig("landmine.explosion_msg", false);
		setConfig("landmine.explosion_power", 3);
		// Alex is moved off the mine first, so the next move steps onto it again.
		run("restart", "perm Alex explosives.landmine_explode true", "move Alex 0.5 64 1.5");
		String shown = run("move Alex 0.5 64 5.5");
		// explosion_power 3 gives power 5.0, and with force_dead off Alex keeps full health.
		assertTrue(shown.startsWith("explosion at 0.5 64.0 5.5 (power 5.0"));
		assertFalse(shown.contains("killed"));
		assertEquals("Alex at 0.5 64.0 5.5, health 20.0\n", run("player Alex"));

		setConfig("landmine.enable", false);
		run("restart", "join Bob");
		craft("Bob", MINE);
		// With landmine.enable off placing is refused, for Bob and then for the opped Bob alike.
		assertEquals("[to Bob] [Explosives] You have no permission\n", run("setblock 0 63 8 REDSTONE_BLOCK", "hold Bob 1", "place Bob 0 63 8"));
		run("op Bob");
		assertEquals("[to Bob] [Explosives] You have no permission\n", run("place Bob 0 63 8"));
	}
}
