package com.dordatia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the server stand-in in a new folder with the built SM jar in its plugins/, as the README's
 * start does.
 */
public abstract class ServerHarness {
	@TempDir
	protected File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		// target/SM.jar must be built before these tests run; Files.copy throws when it is
		// missing.
		Files.copy(Paths.get("target", "SM.jar"), plugins.toPath().resolve("SM.jar"));
		server = new Server(folder, new PrintStream(output, true));
		server.loadPlugins();
	}

	/**
	 * Types the lines into the server and returns what it printed for them.
	 */
	protected String type(String... lines) {
		// Dropped so only these lines' output is returned, not the load's or earlier calls'.
		output.reset();
		for (String line : lines) {
			server.dispatch(line);
		}
		return output.toString();
	}
}
