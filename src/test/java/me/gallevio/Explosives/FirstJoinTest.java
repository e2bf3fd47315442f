/*
 * Checks the first-join gift: the tutorial book and its message on a player's first join, the
 * record of joined names that keeps the gift to once per player even across restarts, and the two
 * settings that silence it.
 */
package me.gallevio.Explosives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

/** Job 7: the tutorial book on a player's first join, remembered in memoryfile.yml. */
public class FirstJoinTest extends ServerTest {

	@Before
	public void started() throws Exception {
		install("explosives.jar");
		start();
	}

	@Test
	public void eachPlayerGetsTheBookOnceEvenAfterARestart() throws Exception {
		assertEquals("Steve joined the game\n[to Steve] [Explosives] You recived a Tutorial Book!\n", run("join Steve"));
		assertTrue(run("inv Steve").contains(" *0: Explosives - Tutorial (WRITTEN_BOOK) x1 [All informations about the plugin."));
		assertEquals("Alex joined the game\n[to Alex] [Explosives] You recived a Tutorial Book!\n", run("join Alex"));
		// Names are kept in one string, each after a comma.
		assertTrue(read("memoryfile.yml").contains("Player_FirstJoin: ',Steve,Alex'"));
		run("restart");
		assertEquals("Steve joined the game\n", run("join Steve"));
		// Two pieces after splitting on the title mean exactly one book.
		assertEquals(2, run("inv Steve").split("Explosives - Tutorial").length);
	}

	@Test
	public void aMemoryFileWithoutTheFirstJoinKeyStillRemembersThePlayer() throws Exception {
		// The @Before start has written memoryfile.yml; its Player_FirstJoin key is removed, and
		// the plug-in must still give the book once and then remember Steve.
		YamlConfiguration memory = YamlConfiguration.loadConfiguration(dataFile("memoryfile.yml"));
		memory.set("memory.Player_FirstJoin", null);
		memory.save(dataFile("memoryfile.yml"));
		run("restart");
		assertTrue(run("join Steve").contains("You recived a Tutorial Book!"));
		assertEquals("Steve joined the game\n", run("join Steve"));
	}

	@Test
	public void theSettingsSilenceTheMessageOrTheWholeGift() throws Exception {
		// With main.announce_firstJoin off the book still comes without its message; with
		// main.firstJoinEvent off as well, Alex gets neither.
		setConfig("main.announce_firstJoin", false);
		run("restart");
		assertEquals("Steve joined the game\n", run("join Steve"));
		assertTrue(run("inv Steve").contains("Explosives - Tutorial"));
		setConfig("main.firstJoinEvent", false);
		run("restart");
		assertEquals("Alex joined the game\n", run("join Alex"));
		assertEquals("Alex's inventory (* in hand):\n", run("inv Alex"));
	}
}
