/*
 * Saves two bombs and a mine, clears one bomb block behind the plug-in's back, restarts, and
 * checks that the other bomb and the mine still act while the cleared entry is gone.
 */
package me.gallevio.Explosives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 16: saved bombs and mines get their tags back after a restart; entries whose block is empty are dropped. */
public class RestartTest extends ServerTest {

	@Test
	public void savedBombsAndMinesAreBackAfterARestartAndClearedOnesForgotten() throws Exception {
		install("explosives.jar");
		start();
		run("join Steve", "op Steve");
		craft("Steve", C4);
		craft("Steve", C4);
		craft("Steve", MINE);
		run("hold Steve 1", "setblock 0 63 0 STONE", "place Steve 0 63 0", "setblock 9 63 0 STONE", "place Steve 9 63 0");
		// Setting 9 64 0 to air fires no event, so only the restart can notice the empty block.
		run("hold Steve 2", "setblock 0 63 5 REDSTONE_BLOCK", "place Steve 0 63 5", "setblock 9 64 0 AIR");

		String shown = run("restart");
		assertTrue(shown.contains("Sucsessfully load all bombs from the memoryfile"));
		assertTrue(shown.contains("Sucsessfully load all mines from the memoryfile"));
		assertEquals("[to Steve] [Explosives] This is a C4-Bomb. You can use this only with a fuze.\n", run("hold Steve 3", "place Steve 0 64 0"));
		// Even the opped Steve is killed by the reloaded mine.
		assertTrue(run("move Steve 0.5 64 5.5").contains("Steve was killed by a landmine!"));
		assertTrue(read("memoryfile.yml").contains("world,0.0,64.0,0.0"));
		assertFalse(read("memoryfile.yml").contains("world,9.0,64.0,0.0"));
	}
}
