/*
 * Types /expl commands as the player Steve, or as the console, and compares the plug-in's replies
 * line by line, each carrying the [Explosives] prefix.
 */
package me.gallevio.Explosives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Jobs 3 to 6: /expl version, info and book, their permissions and the help on wrong use. */
public class CommandTest extends ServerTest {

	private static final String PREFIX = "[to Steve] [Explosives] ";

	@Before
	public void joined() throws Exception {
		install("explosives.jar");
		start();
		run("join Steve");
	}

	@Test
	public void versionNeedsItsPermissionOrOp() throws Exception {
		// Without explosives.version or op the plug-in refuses; the command also answers to
		// /explosives and to its action in capitals.
		assertEquals(PREFIX + "You have no permission\n", run("cmd Steve /expl version"));
		run("perm Steve explosives.version true");
		assertTrue(run("cmd Steve /explosives version").contains(PREFIX + "Version-Plugin: 0.3.0"));
		run("perm Steve explosives.version false", "op Steve");
		assertTrue(run("cmd Steve /expl VERSION").contains(PREFIX + "Version-Plugin: 0.3.0"));
	}

	@Test
	public void infoAndAdminShowTheMemoryFileSize() throws Exception {
		assertEquals(PREFIX + "You have no permission\n", run("cmd Steve /expl info"));
		run("op Steve");
		// The size shown is the byte length of memoryfile.yml on disk, and admin prints it as info
		// does.
		String size = PREFIX + "MemoryFile Size  : " + dataFile("memoryfile.yml").length() + " Byte";
		assertTrue(run("cmd Steve /expl info").contains(size));
		assertTrue(run("cmd Steve /expl admin").contains(size));
	}

	@Test
	public void theBookGoesIntoAnEmptyHandOnceAMinute() throws Exception {
		assertEquals(PREFIX + "You have no permission\n", run("cmd Steve /expl book"));
		run("op Steve");
		// Steve holds slot 0, where his first join put the tutorial book, so the hand is not
		// empty.
		assertEquals(PREFIX + "Your hand is not empty! You need a empty hand.\n", run("cmd Steve /expl book"));
		assertEquals("", run("hold Steve 1", "cmd Steve /expl book"));
		assertTrue(run("inv Steve").contains(" *1: Explosives - Tutorial (WRITTEN_BOOK) x1"));
		assertEquals(PREFIX + "You have allready a book! Wait a minute!\n", run("hold Steve 2", "cmd Steve /expl book"));
		// A new book waits a minute, 1200 ticks at 20 a second: still refused after 1199, given
		// after one more.
		assertTrue(run("tick 1199", "cmd Steve /expl book").contains("allready a book"));
		run("tick 1", "cmd Steve /expl book");
		assertTrue(run("inv Steve").contains(" *2: Explosives - Tutorial (WRITTEN_BOOK) x1"));
	}

	@Test
	public void wrongUseGetsItsMessageAndTheHelp() throws Exception {
		String help = PREFIX + "Commands:\n" + PREFIX + "() = optional, [] = need\n" + PREFIX + "/expl version\n" + PREFIX
				+ "/expl info\n" + PREFIX + "/expl book\n";
		// Each misuse prints its own line and then the same help.
		assertEquals(PREFIX + "Not enough arguments\n" + help, run("cmd Steve /expl"));
		assertEquals(PREFIX + "Too many arguments\n" + help, run("cmd Steve /expl version book"));
		assertEquals(PREFIX + "Unknown command\n" + help, run("cmd Steve /expl boom"));
		// /explode is not the plug-in's command, so it gets no reply from it.
		assertFalse(run("cmd Steve /explode").contains("[Explosives]"));
	}

	@Test
	public void theConsoleIsToldThatOnlyAPlayerCanUseTheCommand() throws Exception {
		assertEquals("[Explosives] Only a player can use this command\n", run("cmd console /expl version"));
	}
}
