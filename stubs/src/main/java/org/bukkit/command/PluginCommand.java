package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a command that a plugin's plugin.yml declares.
 */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs the executor; when it returns false, the usage line goes to the sender, as in Bukkit.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No enabled or permission check comes first here, unlike Bukkit's PluginCommand.
		if (executor.onCommand(sender, this, label, args)) {
			return true;
		}
		if (usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return false;
	}
}
