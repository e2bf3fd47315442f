package me.gallevio.Explosives;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Console;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the built plug-in jar in the stand-in server, as the README's start does, and types a player's actions at its console.
 */
public abstract class ServerTest {

	static final String C4 = "- STICK - COBBLESTONE TNT COBBLESTONE COBBLESTONE COBBLESTONE COBBLESTONE";
	static final String WIRELESS = "- REDSTONE - - DIAMOND - - STICK -";
	static final String T10 = "- STICK - REDSTONE WATCH - - STICK -";
	static final String T30 = "- STICK - REDSTONE WATCH REDSTONE - STICK -";
	static final String MINE = "WOOL WOOL WOOL REDSTONE REDSTONE REDSTONE COBBLESTONE TNT COBBLESTONE";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Console console;

	/** Puts the jars named by these system properties into plugins/. */
	void install(String... jars) throws Exception {
		new File(folder.getRoot(), "plugins").mkdirs();
		for (String jar : jars) {
			File file = new File(System.getProperty(jar));
			Files.copy(file.toPath(), Paths.get(folder.getRoot().getPath(), "plugins", file.getName()));
		}
	}

	/** Starts the server and gives what it showed. */
	String start() throws Exception {
		console = Console.start(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		return output();
	}

	String run(String... lines) throws Exception {
		for (String line : lines) {
			console.run(line);
		}
		return output();
	}

	/** Gives the player one of each material of the grid and crafts it, so the result takes the first free slot. */
	String craft(String player, String grid) throws Exception {
		for (String material : grid.split(" ")) {
			if (!material.equals("-")) {
				run("give " + player + " " + material);
			}
		}
		return run("craft " + player + " " + grid);
	}

	File dataFile(String name) {
		return new File(folder.getRoot(), "plugins/Explosives/" + name);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
	}

	void setConfig(String path, Object value) throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		config.set(path, value);
		config.save(dataFile("config.yml"));
	}

	private String output() {
		String shown = new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		return shown;
	}
}
