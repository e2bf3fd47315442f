/*
 * Starts the server with the plug-in and reads the start-up log, the data files and the shutdown
 * line; one test turns a setting off before a restart, and one writes old files before the first
 * start to see which are kept, created or replaced.
 */
package me.gallevio.Explosives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Jobs 1 and 2: enabling and disabling, and the files that FileManager writes, keeps or replaces. */
public class LifecycleTest extends ServerTest {

	@Test
	public void enableWritesTheFilesAndStartsEverythingThenDisableSaysSo() throws Exception {
		install("explosives.jar");
		String shown = start();
		for (String file : new String[] { "config.yml", "memoryfile.yml", "messagefile.yml" }) {
			assertTrue(shown, shown.contains("[INFO] [Explosives] Sucsessfully create file '" + file + "'"));
			assertTrue(read(file).startsWith("Version: '0.3.0'"));
		}
		// The start-up log also names the missing BKCommonLib, the metrics and updater results,
		// and a count of 5 recipes and 7 event handlers.
		assertTrue(shown.contains("[WARNING] [Explosives] MobLandmines are OFF, because no BKCommonLib was detected"));
		assertTrue(shown.contains("Metrics, not sent: Development state use: Beta = 1"));
		assertTrue(shown.contains("[INFO] [Explosives] Updater result: NO_UPDATE_SERVER"));
		assertTrue(shown.contains("[INFO] [Explosives] is now enabled! - Author: [examplecrafter]"));
		assertTrue(shown.contains("Done: 1 plug-ins, 5 recipes, 7 event handlers"));
		assertTrue(shown.contains("Sucsessfully load all bombs from the memoryfile"));
		assertTrue(run("stop").contains("[INFO] [Explosives] is now disabled! - Author: [examplecrafter]"));
	}

	@Test
	public void theUpdaterStartsOnlyWhileAutoUpdateIsOn() throws Exception {
		install("explosives.jar");
		start();
		setConfig("main.AutoUpdate", false);
		assertFalse(run("restart").contains("Updater result"));
	}

	@Test
	public void aFileIsKeptWrittenOrReplacedByItsVersion() throws Exception {
		install("explosives.jar");
		// plugins/Explosives is made by hand so the files below exist before the plug-in first
		// starts.
		dataFile("").mkdirs();
		write("config.yml", "Version: '0.3.0'\nmain:\n  chainreaction: false\n");
		write("memoryfile.yml", "memory:\n  Player_FirstJoin: ''\n");
		write("messagefile.yml", "Version: '0.1'\nold: true\n");
		String shown = start();

		// config.yml already carries Version '0.3.0', so it is kept byte for byte and not
		// reported.
		assertFalse(shown, shown.contains("file 'config.yml'"));
		assertEquals("Version: '0.3.0'\nmain:\n  chainreaction: false\n", read("config.yml"));
		// memoryfile.yml has no Version line and is written afresh with Bomb_Locations.
		assertTrue(shown.contains("Sucsessfully create file 'memoryfile.yml'"));
		assertTrue(read("memoryfile.yml").contains("Bomb_Locations"));
		// messagefile.yml with the old Version '0.1' is moved to messagefile.yml.old and replaced
		// by a file holding only the current Version.
		assertTrue(shown.contains("Sucsessfully update file 'messagefile.yml'"));
		assertEquals("Version: '0.1'\nold: true\n", read("messagefile.yml.old"));
		assertEquals("Version: '0.3.0'\n", read("messagefile.yml"));
	}

	private void write(String name, String text) throws Exception {
		Files.write(dataFile(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
