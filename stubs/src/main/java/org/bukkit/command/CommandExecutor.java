package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandExecutor: runs a plugin's command.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
