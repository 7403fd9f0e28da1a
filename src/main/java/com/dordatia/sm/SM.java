/*
 * Bukkit plugin entry point: loading creates the Schematics folder inside the plugin's data
 * folder, and enabling routes the sm command to CommandSM.
 */
package com.dordatia.sm;

import com.dordatia.sm.command.CommandSM;
import com.dordatia.toolkit.Plugin;
import com.dordatia.toolkit.log.Logger;
import com.dordatia.toolkit.utils.FileUtils;

import java.io.File;

public class SM extends Plugin {
	public void onEnable() {
		getCommand("sm").setExecutor(new CommandSM());
	}

	public void onDisable() {
		
	}
	
	public void onLoad() {
		createFileSystem();
	}

	private void createFileSystem() {
		Logger.logInfo("Preparing File System...");
		FileUtils.createFolder(new File(getDataFolder(), "Schematics" + File.separator).getAbsolutePath());
	}
}
