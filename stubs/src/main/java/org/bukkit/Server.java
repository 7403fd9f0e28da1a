package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.material.Directional;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Bukkit server, run in a working folder: one world, one player (Steve, not op, at 0
 * 64 0), the plugins in plugins/, and typed lines. A line starting with / is the player's, any other
 * the console's. The console's own commands: op, deop, tp and setblock. Every message is printed
 * with whom it went to, and the plugins' loggers print their records.
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final World world = new World();
	private final Player player;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			out.println("[CONSOLE] " + ChatColor.stripColor(message));
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		player = new Player("Steve", new Location(world, 0, 64, 0), out);
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
		Server server = new Server(new File("."), System.out);
		server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.dispatch(line);
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	public List<World> getWorlds() {
		return List.of(world);
	}

	public Player getPlayer(String name) {
		return player.getName().equalsIgnoreCase(name) ? player : null;
	}

	/**
	 * Loads every jar in plugins/ as Bukkit does: its plugin.yml names the main class, which a
	 * URLClassLoader of the jar's own loads; onLoad runs for each plugin, then onEnable.
	 */
	public void loadPlugins() throws Exception {
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			PluginDescriptionFile description;
			try (JarFile file = new JarFile(jar)) {
				description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
			}
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(description, new File(new File(folder, "plugins"), description.getName()));
			plugins.add(plugin);
			plugin.onLoad();
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
		}
	}

	/**
	 * Runs one typed line.
	 */
	public void dispatch(String line) {
		CommandSender sender = line.startsWith("/") ? player : console;
		String[] words = line.replaceFirst("^/", "").trim().split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			if (sender == console && runOwnCommand(words[0], args)) {
				return;
			}
			for (JavaPlugin plugin : plugins) {
				PluginCommand command = plugin.getCommand(words[0]);
				if (command != null) {
					command.execute(sender, words[0], args);
					return;
				}
			}
			sender.sendMessage("Unknown command");
		} catch (RuntimeException e) {
			// Only the exception is printed here; Bukkit tells the sender an internal error
			// occurred instead.
			out.println("Error: " + e);
		}
	}

	private boolean runOwnCommand(String name, String[] args) {
		switch (name) {
		case "op":
		case "deop":
			getPlayer(args[0]).setOp(name.equals("op"));
			return true;
		case "tp":
			player.teleport(new Location(world, Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2])));
			return true;
		case "setblock":
			Block block = world.getBlockAt(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
			block.setType(Material.valueOf(args[3].toUpperCase()));
			if (args.length > 4) {
				BlockState state = block.getState();
				MaterialData data = state.getData();
				((Directional) data).setFacingDirection(BlockFace.valueOf(args[4].toUpperCase()));
				state.setData(data);
				state.update();
			}
			return true;
		default:
			return false;
		}
	}
}
