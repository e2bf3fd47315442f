/*
 * Drives bomb scenarios through the console that ServerTest runs: a test crafts C4 and fuzes for
 * the opped Steve, sets bombs on stone with bomb(), arms them by right-clicking with a fuze, and
 * reads the console output, the blocks and memoryfile.yml. Each test starts a fresh server, and a
 * test that changes config.yml restarts it so the plug-in reads the new value. Steve's first join
 * puts the tutorial book in slot 0, so crafted items start at slot 1, where a second C4 stacks,
 * and the next fuze takes slot 2.
 */
package me.gallevio.Explosives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Jobs 9 to 11, 13, 14 and 17 for bombs: placing, the fuzes, breaking, chain reactions and the settings. */
public class BombTest extends ServerTest {

	@Before
	public void joined() throws Exception {
		install("explosives.jar");
		start();
		run("join Steve", "op Steve");
	}

	/** Places a C4 from the slot in hand on a stone at X 63 Z, so the bomb stands at X 64 Z. */
	private String bomb(int x, int z) throws Exception {
		return run("setblock " + x + " 63 " + z + " STONE", "place Steve " + x + " 63 " + z);
	}

	/** Bombs at 0 64 0 and X 64 0, and a T-10 fuze in slot 2. */
	private void twoBombsAndATimeFuze(int x) throws Exception {
		craft("Steve", C4);
		craft("Steve", C4);
		craft("Steve", T10);
		run("hold Steve 1");
		bomb(0, 0);
		bomb(x, 0);
	}

	@Test
	public void aPlacedBombIsSavedAndAnswersAnythingButAFuze() throws Exception {
		craft("Steve", C4);
		assertEquals("Steve placed LEVER at 0.0 64.0 0.0\n", run("hold Steve 1") + bomb(0, 0));
		assertTrue(read("memoryfile.yml").contains("- world,0.0,64.0,0.0"));
		run("give Steve STONE");
		// Right-clicking the bomb with stone is refused with this message, and the air left above
		// shows the click or the place was cancelled, since the console places a block only when
		// neither is.
		assertEquals("[to Steve] [Explosives] This is a C4-Bomb. You can use this only with a fuze.\n", run("place Steve 0 64 0"));
		assertEquals("block 0.0 65.0 0.0: AIR\n", run("block 0 65 0"));
	}

	@Test
	public void timeFuzesSetOffTheBombAfter200Or600Ticks() throws Exception {
		twoBombsAndATimeFuze(20);
		// Both C4 are placed by now, so slot 1 is free again and the T-30 lands there; the later
		// hold of slot 1 picks it up.
		craft("Steve", T30);
		assertEquals("[to Steve] [Explosives] Bombtimer is activated\n", run("hold Steve 2", "place Steve 0 64 0"));
		assertFalse(run("inv Steve").contains("T-10"));
		// T-10 waits 200 ticks, ten seconds at 20 ticks a second: nothing through tick 199, then
		// the blast on tick 200, reported one block above the bomb.
		assertFalse(run("tick 199").contains("explosion"));
		assertTrue(run("tick 1").contains("explosion at 0.0 65.0 0.0 (power 4.0"));
		assertFalse(read("memoryfile.yml").contains("world,0.0,64.0,0.0"));
		run("hold Steve 1", "place Steve 20 64 0");
		// T-30 waits thirty seconds, so 600 ticks.
		assertFalse(run("tick 599").contains("explosion"));
		assertTrue(run("tick 1").contains("explosion at 20.0 65.0 0.0 (power 4.0"));
	}

	@Test
	public void theWirelessFuzeSetsOffItsChannelWithinRangeAndCyclesChannels() throws Exception {
		for (int i = 0; i < 4; i++) {
			craft("Steve", C4);
		}
		craft("Steve", WIRELESS);
		run("hold Steve 1");
		bomb(5, 0);
		bomb(15, 0);
		bomb(25, 0);
		bomb(40, 0);
		run("hold Steve 2");
		assertEquals("[to Steve] [Explosives] Bomb is activated on Channel 1\n", run("place Steve 5 64 0"));
		// The click right after arming is skipped.
		assertEquals("", run("place Steve 15 64 0"));
		// Each wireless arming swallows the next click, so every step here is doubled: the second
		// click on 15 and on 40 arms each on channel 1, and the sneaking right click after that
		// only counts the second time.
		run("place Steve 15 64 0", "place Steve 40 64 0", "place Steve 40 64 0", "sneak Steve on", "click Steve right");
		assertEquals("[to Steve] [Explosives] Set wireless C4 fuze to Channel 2\n", run("click Steve right"));
		run("sneak Steve off");
		assertEquals("[to Steve] [Explosives] Bomb is activated on Channel 2\n", run("place Steve 25 64 0"));
		run("sneak Steve on", "click Steve right");
		// Channels cycle 1, 2, 3 and back to 1; the first sneaking right click after arming 25 was
		// swallowed again.
		assertEquals("[to Steve] [Explosives] Set wireless C4 fuze to Channel 3\n", run("click Steve right"));
		assertEquals("[to Steve] [Explosives] Set wireless C4 fuze to Channel 1\n", run("click Steve right"));
		// A left click into the air fires channel 1: 5 and 15 blow up, 25 is on channel 2, and 40,
		// though armed on channel 1, lies farther from Steve at 0.5 64 0.5 than the signal range.
		String shown = run("click Steve left");
		assertTrue(shown.contains("explosion at 5.0 65.0 0.0 (power 4.0"));
		assertTrue(shown.contains("explosion at 15.0 65.0 0.0 (power 4.0"));
		assertFalse(shown.contains("explosion at 25.0"));
		assertFalse(shown.contains("explosion at 40.0"));
		assertEquals("block 25.0 64.0 0.0: LEVER\nblock 40.0 64.0 0.0: LEVER\n", run("block 25 64 0", "block 40 64 0"));
	}

	@Test
	public void aBombOfTheChannelInAnotherWorldIsLeftOut() throws Exception {
		craft("Steve", C4);
		craft("Steve", C4);
		craft("Steve", WIRELESS);
		run("hold Steve 1");
		bomb(5, 0);
		run("hold Steve 2", "place Steve 5 64 0", "click Steve left");
		run("move Steve 0.5 64 0.5 world_nether", "hold Steve 1", "place Steve 6 63 0");
		run("hold Steve 2", "place Steve 6 64 0", "click Steve left");
		// Both bombs are on channel 1 and each arming's left click was swallowed, yet only the
		// nether bomb blows up; the one at 5, about a block away, is in another world.
		String shown = run("click Steve left");
		assertTrue(shown.contains("explosion at 6.0 65.0 0.0 (power 4.0"));
		assertFalse(shown.contains("explosion at 5.0"));
		assertEquals("block 5.0 64.0 0.0: LEVER\n", run("block 5 64 0"));
	}

	@Test
	public void theSignalRangeIsClampedTo20To100() throws Exception {
		setConfig("c4-bomb.signal_range", 150);
		run("restart");
		craft("Steve", C4);
		craft("Steve", WIRELESS);
		run("hold Steve 1");
		bomb(60, 0);
		run("hold Steve 2", "place Steve 60 64 0", "click Steve left");
		assertTrue(run("click Steve left").contains("explosion at 60.0 65.0 0.0"));
		// 150 was clamped to 100, so the bomb 60 blocks off went up; now 5 is raised to 20, which
		// takes in the bomb at z 19 but not the one at z 25, where a range of 5 would have spared
		// both.
		setConfig("c4-bomb.signal_range", 5);
		run("restart");
		craft("Steve", C4);
		craft("Steve", C4);
		run("hold Steve 1");
		bomb(0, 19);
		bomb(0, 25);
		run("hold Steve 2", "place Steve 0 64 19", "place Steve 0 64 25", "place Steve 0 64 25", "click Steve left");
		String shown = run("click Steve left");
		assertTrue(shown.contains("explosion at 0.0 65.0 19.0"));
		assertFalse(shown.contains("explosion at 0.0 65.0 25.0"));
	}

	@Test
	public void breakingABombDropsTheC4AndForgetsIt() throws Exception {
		craft("Steve", C4);
		run("hold Steve 1");
		bomb(0, 0);
		assertEquals("dropped C4-Bomb (LEVER) x1 at 0.0 64.0 0.0\n", run("break Steve 0 64 0"));
		assertEquals("block 0.0 64.0 0.0: AIR\n", run("block 0 64 0"));
		assertFalse(read("memoryfile.yml").contains("world,0.0,64.0,0.0"));
		assertEquals("", run("break Steve 0 63 0"));
	}

	@Test
	public void anExplosionSetsOffTheBombsInItsBlastWhileChainreactionIsOn() throws Exception {
		twoBombsAndATimeFuze(3);
		// The bombs stand three blocks apart, so the T-10 blast at 0 reaches the one at 3, which
		// explodes and leaves memoryfile.yml as well.
		String shown = run("hold Steve 2", "place Steve 0 64 0", "tick 200");
		assertTrue(shown.contains("explosion at 3.0 65.0 0.0 (power 4.0"));
		assertFalse(read("memoryfile.yml").contains("world,3.0,64.0,0.0"));

		setConfig("main.chainreaction", false);
		run("restart");
		twoBombsAndATimeFuze(3);
		shown = run("hold Steve 2", "place Steve 0 64 0", "tick 200");
		assertTrue(shown.contains("explosion at 0.0 65.0 0.0"));
		assertFalse(shown.contains("explosion at 3.0"));
	}

	@Test
	public void fuzesNeedTheirPermissionAndC4Enabled() throws Exception {
		run("join Alex");
		craft("Alex", C4);
		craft("Alex", T10);
		run("hold Alex 1", "setblock 0 63 0 STONE", "place Alex 0 63 0", "hold Alex 2");
		// Without explosives.c4 the fuze is refused, and the plug-in then answers as it does for
		// an item that is not a fuze.
		assertEquals("[to Alex] [Explosives] You have no permission\n[to Alex] [Explosives] This is a C4-Bomb. You can use this only with a fuze.\n",
				run("place Alex 0 64 0"));
		run("perm Alex explosives.c4 true");
		assertEquals("[to Alex] [Explosives] Bombtimer is activated\n", run("place Alex 0 64 0"));

		setConfig("c4-bomb.enable", false);
		run("restart");
		craft("Steve", C4);
		craft("Steve", T10);
		run("hold Steve 1");
		bomb(10, 0);
		assertTrue(run("hold Steve 2", "place Steve 10 64 0").startsWith("[to Steve] [Explosives] You have no permission\n"));
	}

	@Test
	public void explosionPowerTwoAndThreeGiveC4Power5And6() throws Exception {
		for (int power = 2; power <= 3; power++) {
			setConfig("c4-bomb.explosion_power", power);
			run("restart");
			craft("Steve", C4);
			craft("Steve", T10);
			run("hold Steve 1");
			bomb(0, 0);
			// The reported power is the setting plus three: 2 gives 5.0 and 3 gives 6.0.
			assertTrue(run("hold Steve 2", "place Steve 0 64 0", "tick 200").contains("explosion at 0.0 65.0 0.0 (power " + (power + 3) + ".0"));
		}
	}
}
