/*
 * Walks a zombie onto a landmine with and without the BKCommonLib plug-in and checks whether a
 * blast and fire follow.
 */
package me.gallevio.Explosives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 15: with BKCommonLib installed a mob that walks onto a landmine sets it off and burns; without it, mobs are safe. */
public class MobLandmineTest extends ServerTest {

	private String zombie;

	private String zombieOntoAMine() throws Exception {
		run("join Steve", "op Steve");
		craft("Steve", MINE);
		run("setblock 0 63 5 REDSTONE_BLOCK", "hold Steve 1", "place Steve 0 63 5");
		// The digits of the spawn line are the zombie's id; the tick then lets BKCommonLib's task
		// record its first place, since a move is only reported against a recorded one.
		zombie = run("spawn zombie 0.5 64 9.5").replaceAll("\\D", "");
		run("tick 1");
		return run("movemob " + zombie + " 0.5 64 5.5", "tick 1");
	}

	@Test
	public void withBKCommonLibAMobSetsOffAMineAndBurns() throws Exception {
		install("bkcommonlib.jar", "explosives.jar");
		String shown = start();
		assertFalse(shown.contains("MobLandmines are OFF"));
		// BKCommonLib brings an eighth event handler.
		assertTrue(shown.contains("Done: 2 plug-ins, 5 recipes, 8 event handlers"));
		assertTrue(zombieOntoAMine().startsWith("explosion at 0.5 64.0 5.5 (power 3.0"));
		assertEquals("ZOMBIE at 0.5 64.0 5.5, fire ticks 200\nblock 0.0 63.0 5.0: AIR\n", run("mob " + zombie, "block 0 63 5"));
	}

	@Test
	public void withoutItMobsWalkOverMines() throws Exception {
		install("explosives.jar");
		assertTrue(start().contains("MobLandmines are OFF"));
		// Without it only the tick line shows, and the redstone block stays.
		assertEquals("tick 2\n", zombieOntoAMine());
		assertEquals("ZOMBIE at 0.5 64.0 5.5, fire ticks 0\nblock 0.0 63.0 5.0: REDSTONE_BLOCK\n", run("mob " + zombie, "block 0 63 5"));
	}
}
