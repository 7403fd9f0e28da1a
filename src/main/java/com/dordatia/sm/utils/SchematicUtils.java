/*
 * Saves and loads SchematicData as JSON through the toolkit's pretty Gson, logging IO errors
 * rather than throwing them. Writing reports success as a boolean, while reading returns the data
 * or null.
 */
package com.dordatia.sm.utils;

import com.dordatia.sm.command.SchematicData;
import com.dordatia.toolkit.log.Logger;
import com.dordatia.toolkit.utils.FileUtils;
import com.dordatia.toolkit.utils.GsonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SchematicUtils {
	
	/**
	 * Writes the data as pretty JSON, replacing any existing file. IO errors are logged, not
	 * thrown, and false is returned.
	 */
	public static boolean writeGsonData(String fileLoc, SchematicData schematicData) {
		// The parent folder is the text before the last separator; for CommandSM paths this is the
		// player's UUID folder, which is created on the first save.
		if (!new File(fileLoc.substring(0, fileLoc.lastIndexOf(File.separator))).exists() && !new File(fileLoc).exists())
			FileUtils.createFolder(fileLoc.substring(0, fileLoc.lastIndexOf(File.separator)));
		
		// FileOutputStream truncates an existing file, and the try-with-resources closes the
		// writer, which flushes the JSON to disk.
		try (BufferedWriter fileW = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(fileLoc))))) {
			GsonUtils.getPrettyGson().toJson(schematicData, fileW);
			return true;
		} catch (FileNotFoundException e) {
			Logger.logError(e);
		} catch (IOException e) {
			Logger.logError(e);
		}
		return false;
	}
	
	public static SchematicData readGsonData(String fileLoc) {
		// Checking existence first gives a readable log line naming the path instead of a stack of
		// IO errors.
		if (!new File(fileLoc).exists()) {
			Logger.logError(fileLoc + " Does not exist!");
			return null;
		}
		
		try (BufferedReader fileR = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fileLoc))))) {
			return GsonUtils.getPrettyGson().fromJson(fileR, SchematicData.class);
		} catch (FileNotFoundException e) {
			Logger.logError(e);
		} catch (IOException e) {
			Logger.logError(e);
		}
		
		return null;
	}
}
