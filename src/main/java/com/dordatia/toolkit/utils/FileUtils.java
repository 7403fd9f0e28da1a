package com.dordatia.toolkit.utils;

import com.google.common.io.Files;
import com.dordatia.toolkit.log.Logger;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	
	/**
	 * Create a file at a destination
	 */
	public static void createFile(String fileDir){
		try {
			// An IOException is logged, not thrown; an existing file is left untouched.
			new File(fileDir).createNewFile();
		} catch (IOException e) {
			Logger.logError(e);
		}
	}
	
	/**
	 * Create a folder at a destination
	 */
	public static void createFolder(String folderDir){
		// mkdirs also creates any missing parent folders; its result is ignored.
		new File(folderDir).mkdirs();
	}
	
	/**
	 * Delete a file at a destination
	 */
	public static void deleteFile(String fileDir){
		new File(fileDir).delete();
	}
	
	/**
	 * Delete a folder at a destination
	 */
	public static void deleteFolder(String folderDir){
		// File.delete only removes a folder that is already empty.
		new File(folderDir).delete();
	}
	
	/**
	 * Move a file to a destination
	 */
	public static void moveFile(String from,String to){
		try {
			// Guava's Files.move; a failure is logged and the source stays where it was.
			Files.move(new File(from), new File(to));
		} catch (IOException e) {
			Logger.logError(e);
		}
	}
	
	/**
	 * Move a folder to a destination
	 */
	public static void moveFolder(String from,String to){
		try {
			Files.move(new File(from), new File(to));
		} catch (IOException e) {
			Logger.logError(e);
		}
	}

}
