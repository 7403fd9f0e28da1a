/*
 * Drives the built plugin end to end: each test starts a fresh server in a new temporary folder,
 * types lines as the console or as Steve, and checks the printed messages and the JSON saved under
 * plugins/SM/Schematics/<Steve's UUID>. HOUSE fills chunk 1,1 and stands Steve in it.
 */
package com.dordatia.sm;

import static org.bukkit.Material.FURNACE;
import static org.bukkit.Material.GLASS;
import static org.bukkit.Material.LADDER;
import static org.bukkit.Material.STONE;
import static org.bukkit.block.BlockFace.EAST;
import static org.bukkit.block.BlockFace.SOUTH;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.material.Directional;
import org.junit.jupiter.api.Test;

import com.dordatia.ServerHarness;
import com.dordatia.sm.command.SchematicData;
import com.dordatia.toolkit.utils.GsonUtils;

class CommandSMIT extends ServerHarness {
	/** Blocks in chunk 1,1 (x and z 16 to 31), one at its corner, and Steve standing in it. */
	private static final String[] HOUSE = { "op Steve", "setblock 16 0 16 stone", "setblock 20 64 21 furnace east",
			"setblock 25 3 30 glass", "setblock 31 70 17 ladder south", "tp 20 64 20" };

	private File schematics() {
		// Schematics are kept in a folder per player, named by Steve's offline-mode UUID.
		return new File(folder, "plugins/SM/Schematics/" + Bukkit.getPlayer("Steve").getUniqueId());
	}

	private String read(String name) throws IOException {
		// Raw text rather than parsed data, so two schematics can be compared exactly.
		return Files.readString(new File(schematics(), name + ".json").toPath());
	}

	@Test
	void loadMakesTheFolderAndSmAnswersPlayerAndConsole() {
		assertTrue(new File(folder, "plugins/SM/Schematics").isDirectory());
		for (String sender : new String[] { "Steve", "CONSOLE" }) {
			// Steve's lines take the leading slash; console lines must not.
			String out = type(sender.equals("Steve") ? "/sm" : "sm");
			assertTrue(out.startsWith("[" + sender + "] SM : 1.0\n[" + sender + "]  - Commands\n"), out);
			for (String command : new String[] { "convert [name]", "paste [name]", "delete [name]", "list |" }) {
				assertTrue(out.contains(":" + " /sm " + command), out);
			}
		}
	}

	@Test
	void convertSavesTheChunksBlocksAndFacingsRelativeToItsCorner() throws IOException {
		type(HOUSE);
		assertTrue(type("/sm convert house").contains("[Steve] Schematic has been saved!"));
		SchematicData data = GsonUtils.getPrettyGson().fromJson(read("house"), SchematicData.class);
		List<List<Integer>> places = new ArrayList<>();
		for (Location loc : data.blockLocations) {
			places.add(List.of(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()));
		}
		// Offsets from the chunk's corner at 16,16: furnace 20,64,21 gives 4,64,5, ladder 31,70,17
		// gives 15,70,1.
		assertEquals(List.of(List.of(0, 0, 0), List.of(4, 64, 5), List.of(9, 3, 14), List.of(15, 70, 1)), places);
		assertEquals(List.of(STONE, FURNACE, GLASS, LADDER), data.blocks);
		// Only the two directional blocks have a facing, in the same order as in blocks.
		assertEquals(List.of(EAST, SOUTH), data.blockRotations);
	}

	@Test
	void pasteSetsTheBlocksWithTheirFacingsIntoTheChunkStoodIn() throws IOException {
		type(HOUSE);
		// -30 and 50 shifted right by 4 give chunk -2,3, corner -32,48, so the furnace lands at
		// -28,64,53 and the ladder at -17,70,49.
		type("/sm convert house", "tp -30 64 50");
		assertTrue(type("/sm paste house").contains("[Steve] Finished Pasting Schematic!"));
		World world = Bukkit.getWorlds().get(0);
		BlockState furnace = world.getBlockAt(-28, 64, 53).getState();
		BlockState ladder = world.getBlockAt(-17, 70, 49).getState();
		assertEquals(FURNACE, furnace.getType());
		assertEquals(EAST, ((Directional) furnace.getData()).getFacing());
		assertEquals(LADDER, ladder.getType());
		assertEquals(SOUTH, ((Directional) ladder.getData()).getFacing());
		// Saving the pasted chunk must give the same file, so every block and facing went back to
		// its own offset.
		type("/sm convert copy");
		assertEquals(read("house"), read("copy"));
	}

	@Test
	void listShowsEachSchematicWithItsSizeAndDeleteRemovesOne() {
		type(HOUSE);
		type("/sm convert house", "tp 100 64 100", "/sm convert shed");
		String list = type("/sm list");
		assertTrue(list.startsWith("[Steve] List of your Schematics on this server\n"), list);
		for (String name : new String[] { "house", "shed" }) {
			// The size may be printed in exponent form, such as 1.5E-4, hence E and minus in the
			// pattern.
			assertTrue(list.matches("(?s).*\\[Steve\\]  - " + name + " \\(Size: [0-9.E-]+MB\\)\n.*"), list);
		}
		assertTrue(type("/sm delete shed").contains("[Steve] Schematic shed has been deleted!"));
		assertFalse(new File(schematics(), "shed.json").exists());
		list = type("/sm list");
		assertTrue(list.contains("house") && !list.contains("shed"), list);
	}

	@Test
	void refusedCommandsChangeNothing() {
		// HOUSE is not typed here, so Steve is not op and holds no permission.
		assertTrue(type("/sm convert house").contains("[Steve] You do not have permission [sm.convert]"));
		assertFalse(schematics().exists());
		type("op Steve");
		// A name that climbs out of the player's folder is refused, and nothing lands one folder
		// up.
		assertTrue(type("/sm convert ../x").contains("[Steve] Invalid Schematic Name!"));
		assertFalse(new File(schematics().getParentFile(), "x.json").exists());
		assertTrue(type("/sm paste nothing").contains("[Steve] Schematic Doesnt Exist!"));
		assertTrue(type("/sm delete nothing").contains("[Steve] Schematic Doesnt Exist!"));
		// Without the slash these lines come from the console, and the plugin prints nothing for
		// them.
		for (String line : new String[] { "sm convert x", "sm paste x", "sm delete x", "sm list" }) {
			assertEquals("", type(line));
		}
	}
}
