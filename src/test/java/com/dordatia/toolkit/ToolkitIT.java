package com.dordatia.toolkit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import com.dordatia.ServerHarness;
import com.dordatia.toolkit.log.Logger;
import com.dordatia.toolkit.utils.ChunkUtils;
import com.dordatia.toolkit.utils.ConfigUtils;
import com.dordatia.toolkit.utils.FileUtils;
import com.dordatia.toolkit.utils.LibUtils;
import com.dordatia.toolkit.utils.WorldUtils;
import com.dordatia.toolkit.utils.ZipUtils;

/**
 * The toolkit's calls as a plugin's code makes them once the server stand-in has loaded SM.
 */
class ToolkitIT extends ServerHarness {

	@Test
	void loggerRecordsEachLevelThroughThePluginsLogger() {
		List<String> records = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record.getLevel() + " " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Plugin.getPlugin().getLogger().addHandler(handler);
		Logger.logInfo("a");
		Logger.logWarn("b");
		Logger.logError(new IOException("c"));
		// Removed before asserting: loggers are process-wide by name and would keep the handler in
		// later tests.
		Plugin.getPlugin().getLogger().removeHandler(handler);
		// logError records the exception's toString at SEVERE.
		assertEquals(List.of("INFO a", "WARNING b", "SEVERE java.io.IOException: c"), records);
	}

	@Test
	void fileUtilsMakeMoveAndDelete() {
		String dir = folder.getPath() + File.separator;
		FileUtils.createFolder(dir + "a/b");
		FileUtils.createFile(dir + "a/b/f.txt");
		assertTrue(new File(dir + "a/b/f.txt").isFile());
		FileUtils.moveFile(dir + "a/b/f.txt", dir + "a/g.txt");
		assertTrue(new File(dir + "a/g.txt").isFile() && !new File(dir + "a/b/f.txt").exists());
		FileUtils.moveFolder(dir + "a/b", dir + "c");
		assertTrue(new File(dir + "c").isDirectory() && !new File(dir + "a/b").exists());
		FileUtils.deleteFile(dir + "a/g.txt");
		FileUtils.deleteFolder(dir + "c");
		assertFalse(new File(dir + "a/g.txt").exists() || new File(dir + "c").exists());
	}

	@Test
	void unzipDropsTheRootFolderSkipsEscapingEntriesAndCanDeleteTheZip() throws IOException {
		File zip = new File(folder, "z.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Each file holds its own entry name, so a read shows which entry landed where.
			for (String name : new String[] { "top.txt", "root/", "root/a.txt", "root/sub/", "root/sub/b.txt", "root/deep/c.txt", "root/../../evil.txt" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
			}
		}
		File all = new File(folder, "x/all");
		File some = new File(folder, "x/some");
		ZipUtils.unzip(zip.getPath(), all.getPath(), null, false);
		for (String name : new String[] { "top.txt", "root/a.txt", "root/sub/b.txt", "root/deep/c.txt" }) {
			// The root/ prefix is dropped: root/sub/b.txt lands at sub/b.txt, while top.txt stays
			// at the top level.
			assertEquals(name, Files.readString(new File(all, name.replace("root/", "")).toPath()));
		}
		// With root/ dropped, root/../../evil.txt would resolve from x/all to the test folder
		// itself.
		assertFalse(new File(folder, "evil.txt").exists());
		some.mkdirs();
		ZipUtils.unzip(zip.getPath(), some.getPath(), new String[] { "root/a.txt" }, true);
		// Only the listed entry is written, without its root/ prefix, and the zip is then deleted.
		assertArrayEquals(new String[] { "a.txt" }, some.list());
		assertFalse(zip.exists());
	}

	@Test
	void loadLibraryPutsAJarOnThePluginsClassLoader() throws Exception {
		Path source = Files.writeString(folder.toPath().resolve("Probe.java"), "public class Probe {}");
		ToolProvider.getSystemJavaCompiler().run(null, null, null, source.toString());
		String jar = new File(folder, "probe.jar").getPath();
		java.util.spi.ToolProvider.findFirst("jar").get().run(System.out, System.err, "cf", jar, "-C", folder.getPath(), "Probe.class");
		ClassLoader loader = Plugin.getPlugin().getClass().getClassLoader();
		// Checked first so the pass below comes from loadLibrary, not the test class path.
		assertThrows(ClassNotFoundException.class, () -> Class.forName("Probe", false, loader));
		LibUtils.loadLibrary(jar);
		assertEquals("Probe", Class.forName("Probe", false, loader).getName());
	}

	@Test
	void configUtilsReadConfigYmlByDottedPath() throws IOException {
		Files.writeString(new File(folder, "plugins/SM/config.yml").toPath(),
				"schematics:\n  owner: Steve\n  limit: 16\n  shared: true\n  maxBytes: 12345678901\n");
		assertEquals("Steve", ConfigUtils.readString("schematics.owner"));
		assertEquals(16, ConfigUtils.readInt("schematics.limit"));
		assertTrue(ConfigUtils.readBool("schematics.shared"));
		// 12345678901 exceeds the int range, so it is read whole only as a long.
		assertEquals(12345678901L, ConfigUtils.readLong("schematics.maxBytes"));
		assertNull(ConfigUtils.readString("schematics.missing"));
		// A missing path gives null or 0 rather than throwing.
		assertEquals(0, ConfigUtils.readInt("missing.limit"));
	}

	@Test
	void worldAndChunkUtilsGiveTheServersWorldAndItsChunk() {
		// 35 and -40 lie in chunk 2,-3 (35 >> 4 and -40 >> 4), at 3 and 8 within it.
		type("setblock 35 64 -40 stone");
		assertSame(Bukkit.getWorlds().get(0), WorldUtils.getOverworld());
		Chunk chunk = ChunkUtils.getChunk(2, -3);
		assertEquals(List.of(2, -3), List.of(chunk.getX(), chunk.getZ()));
		assertEquals(Material.STONE, chunk.getBlock(3, 64, 8).getState().getType());
	}
}
