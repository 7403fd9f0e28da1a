package com.dordatia.sm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.dordatia.ServerHarness;

class CommandSMIT extends ServerHarness {

	@Test
	void loadMakesTheFolderAndSmAnswersPlayerAndConsole() {
		assertTrue(new File(folder, "plugins/SM/Schematics").isDirectory());
		for (String sender : new String[] { "Steve", "CONSOLE" }) {
			String out = type(sender.equals("Steve") ? "/sm" : "sm");
			assertTrue(out.startsWith("[" + sender + "] SM : 1.0\n[" + sender + "]  - Commands\n"), out);
			for (String command : new String[] { "convert [name]", "paste [name]", "delete [name]", "list |" }) {
				assertTrue(out.contains(":" + " /sm " + command), out);
			}
		}
	}
}
