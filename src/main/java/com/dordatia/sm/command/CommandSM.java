/*
 * Runs the /sm subcommands that copy the player's current chunk into a per-player JSON schematic,
 * paste one into the chunk the player stands in, delete one, or list them. onCommand dispatches by
 * argument count and name, and each player-only subcommand checks its own permission. Every name
 * is turned into a file by getSchematicFile, which keeps names inside the player's UUID folder.
 * Convert fills a SchematicData for SchematicUtils to write, and paste reads it back and walks the
 * lists in the same order, so the two loops must stay in step.
 */
package com.dordatia.sm.command;

import com.dordatia.sm.utils.SchematicUtils;
import com.dordatia.toolkit.Plugin;
import com.dordatia.toolkit.log.Logger;
import com.dordatia.toolkit.utils.FileUtils;
import com.dordatia.toolkit.utils.PermissionUtils;
import com.dordatia.toolkit.utils.PlayerUtils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.material.Directional;
import org.bukkit.material.MaterialData;

public class CommandSM implements CommandExecutor {
	public boolean onCommand(CommandSender cmdSender, Command cmd, String commandLabel, String[] args) {
		// The player is looked up by sender name only when the sender is a player, and is null
		// otherwise; each subcommand that uses it repeats the same check.
		Player player = PlayerUtils.isCMDSenderPlayer(cmdSender) ? Bukkit.getPlayer(cmdSender.getName()) : null;
		
		// Unknown argument counts or names fall through silently.
		if (args.length == 0) {
			runCMDInfo(cmdSender);
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("list") && PlayerUtils.isCMDSenderPlayer(cmdSender))
				runCMDList(player);
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("convert") && PlayerUtils.isCMDSenderPlayer(cmdSender))
				runCMDConvert(player, args[1]);
			
			if (args[0].equalsIgnoreCase("paste") && PlayerUtils.isCMDSenderPlayer(cmdSender))
				runCMDPaste(player, args[1]);
			
			if (args[0].equalsIgnoreCase("delete") && PlayerUtils.isCMDSenderPlayer(cmdSender))
				runCMDDelete(player, args[1]);
		}
		
		// Returning true always stops Bukkit from printing the command's usage text, even for
		// unrecognised arguments.
		return true;
	}

	/**
	 * Works for any sender, including the console, because it only sends messages.
	 */
	private static void runCMDInfo(CommandSender cmdSender) {
		// Main Plugin Info
		cmdSender.sendMessage(ChatColor.GOLD + Plugin.getPlugin().getName() + ChatColor.DARK_RED + " : " + ChatColor.AQUA + Plugin.getPlugin().getDescription().getVersion());
		
		// Show command list
		cmdSender.sendMessage(ChatColor.DARK_GREEN + " - Commands");
		
		cmdSender.sendMessage(ChatColor.DARK_PURPLE + " | " + ChatColor.DARK_GREEN + "Convert" + ":" + ChatColor.DARK_PURPLE + " /sm convert [name]" + ChatColor.AQUA + " | Copy chunk into Schematic");
		cmdSender.sendMessage(ChatColor.DARK_PURPLE + " | " + ChatColor.DARK_GREEN + "Paste" + ":" + ChatColor.DARK_PURPLE + " /sm paste [name]" + ChatColor.AQUA + " | Paste Schematic into chunk");
		cmdSender.sendMessage(ChatColor.DARK_PURPLE + " | " + ChatColor.DARK_GREEN + "Delete" + ":" + ChatColor.DARK_PURPLE + " /sm delete [name]" + ChatColor.AQUA + " | Delete Schematic");
		cmdSender.sendMessage(ChatColor.DARK_PURPLE + " | " + ChatColor.DARK_GREEN + "List" + ":" + ChatColor.DARK_PURPLE + " /sm list" + ChatColor.AQUA + " | List your Schematics");
	}
	
	/**
	 * Builds Schematics/<uuid>/<name>.json and compares canonical paths, so a name like "../other"
	 * resolves outside the player's folder and yields null, as does a failed canonicalisation.
	 */
	private static File getSchematicFile(Player player, String name) {
		File base = new File(Plugin.getPlugin().getDataFolder(), "Schematics" + File.separator + player.getUniqueId().toString() + File.separator);
		File file = new File(base, name + ".json");
		try {
			if (file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath()))
				return file;
		} catch (IOException e) {
			Logger.logError(e);
		}
		return null;
	}
	
	private static void runCMDConvert(Player player, String arg) {
		if (PermissionUtils.hasPerm(player, "sm.convert")) {
			File schematicFile = getSchematicFile(player, arg);
			if (schematicFile == null) {
				player.sendMessage(ChatColor.DARK_RED + "Invalid Schematic Name!");
				return;
			}
			
			// Chunk coordinates times 16 give the world block position of the chunk's corner, e.g.
			// chunk x -2 starts at block x -32.
			int xChunk = player.getLocation().getChunk().getX() * 16;
			int zChunk = player.getLocation().getChunk().getZ() * 16;
			
			SchematicData data = new SchematicData();
			
			for (int x = 0; x < 16; x++) {
				// Heights 0 to 254 are scanned, so the top layer at 255 is never copied.
				for (int y = 0; y < 255; y++) {
					for (int z = 0; z < 16; z++) {
						// Air is skipped, so blockLocations and blocks hold only non-air blocks,
						// at matching indices.
						if (player.getWorld().getBlockAt(x + xChunk, y, z + zChunk).getState().getType() == Material.AIR)
							continue;
						
						// The stored location is relative to the chunk corner (0 to 15 on x and
						// z), which lets paste shift it into any chunk.
						data.blockLocations.add(new Location(player.getWorld(), x, y, z));
						data.blocks.add(player.getWorld().getBlockAt(x + xChunk, y, z + zChunk).getState().getType());
						
						
						// Only directional blocks add a rotation, so blockRotations is shorter
						// than blocks whenever a non-directional block is copied; paste reconciles
						// this with directionalOffset.
						if (player.getWorld().getBlockAt(x + xChunk, y, z + zChunk).getState().getData() instanceof Directional) {
							data.blockRotations.add(((Directional) player.getWorld().getBlockAt(x + xChunk, y, z + zChunk).getState().getData()).getFacing());
						}
					}
				}
			}
			
			// These messages arrive only after the whole copy loop has already run on the calling
			// thread.
			player.sendMessage(ChatColor.AQUA + "Copying chunk for Schematic");
			player.sendMessage(ChatColor.AQUA + "Placing or removing blocks may or may not be included while copying!");

			// An existing schematic with the same name is overwritten; on a failed write the
			// player gets no message and only the log shows the error.
			if (SchematicUtils.writeGsonData(schematicFile.getAbsolutePath(), data))
				player.sendMessage(ChatColor.GREEN + "Schematic has been saved!");
		}
	}
	
	private static void runCMDDelete(Player player, String arg) {
		if (PermissionUtils.hasPerm(player, "sm.delete")) {
			File schematicFile = getSchematicFile(player, arg);
			// A null file (rejected name) and a missing file both give the same "doesn't exist"
			// reply.
			if (schematicFile != null && schematicFile.exists()) {
				FileUtils.deleteFile(schematicFile.getAbsolutePath());
				player.sendMessage(ChatColor.DARK_GREEN + "Schematic " + arg + " has been deleted!");
			} else
				player.sendMessage(ChatColor.DARK_RED + "Schematic Doesnt Exist!");
		}
	}
	
	private static void runCMDPaste(Player player, String arg) {
		if (PermissionUtils.hasPerm(player, "sm.paste")) {
			File schematicFile = getSchematicFile(player, arg);
			if (schematicFile != null && schematicFile.exists()) {
				player.sendMessage(ChatColor.AQUA + "Pasting Schematic...");
				
				SchematicData data = SchematicUtils.readGsonData(schematicFile.getAbsolutePath());
				// Read failures are only logged, so the player sees "Pasting" with no finish
				// message.
				if (data == null)
					return;
				
				// Rotations are only stored for directional blocks, so track how many non-directional blocks were skipped
				int directionalOffset = 0;
				
				for (int i = 0; i < data.blockLocations.size(); i++) {
					// Relative coordinates are shifted to the player's current chunk, e.g. stored
					// x 3 pasted while standing in chunk x 5 lands at block x 83.
					Location loc = new Location(player.getWorld(), data.blockLocations.get(i).getBlockX() + player.getLocation().getChunk().getX() * 16, data.blockLocations.get(i).getBlockY(), data.blockLocations.get(i).getBlockZ() + player.getLocation().getChunk().getZ() * 16);
					
					loc.getBlock().setType(data.blocks.get(i));
					
					// The state is a snapshot: the facing reaches the block through setData and update.
					BlockState state = loc.getBlock().getState();
					MaterialData blockData = state.getData();
					// The rotation index is i minus the non-directional blocks seen so far: for
					// stone then torch, stone raises the offset to 1, so the torch at i 1 reads
					// rotation 0.
					if (blockData instanceof Directional) {
						((Directional) blockData).setFacingDirection(data.blockRotations.get(i - directionalOffset));
						state.setData(blockData);
						state.update();
					} else
						directionalOffset++;
				}
				
				player.sendMessage(ChatColor.GREEN + "Finished Pasting Schematic!");
					
			} else
				player.sendMessage(ChatColor.DARK_RED + "Schematic Doesnt Exist!");
		}
	}
	
	private static void runCMDList(Player player) {
		if (PermissionUtils.hasPerm(player, "sm.list")) {
			player.sendMessage(ChatColor.RED + "List of your Schematics on this server");
			
			// listFiles returns null when the folder is absent, as for a player who never saved,
			// so only the header is shown.
			File[] files = new File(Plugin.getPlugin().getDataFolder(), "Schematics" + File.separator + player.getUniqueId().toString() + File.separator).listFiles();
			if (files == null)
				return;
			
			for (File f : files) {
				// Size is bytes divided by 1024 twice, shown unrounded, e.g. 524288 bytes prints
				// 0.5MB; every ".json" in the name is removed.
				player.sendMessage(ChatColor.DARK_PURPLE + " - " + f.getName().replace(".json", "") + " (Size: " + f.length() / 1024.0 / 1024.0 + "MB)");
			}
		}
	}
}
