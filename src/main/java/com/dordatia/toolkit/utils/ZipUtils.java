package com.dordatia.toolkit.utils;

import com.dordatia.toolkit.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	/**
	 * Used to unzip; if deleteOnFinish is true, it will delete the zip file
	 */
	public static void unzip(String zipFile, String outputFolder, String[] specificExtractions, boolean deleteOnFinish) {
		try (ZipInputStream zipinputstream = new ZipInputStream(new FileInputStream(zipFile))) {
			byte[] buf = new byte[1024];
			ZipEntry zipentry = zipinputstream.getNextEntry();
			while (zipentry != null) {
				// A null list extracts every entry; otherwise entry names must match exactly.
				if (specificExtractions == null || Arrays.asList(specificExtractions).contains(zipentry.getName())) {
					// The first path component is dropped: "root/a/b.txt" is written to
					// outputFolder + "/a/b.txt"; a top-level file keeps its name.
					String entryPath = zipentry.getName().contains("/") ? zipentry.getName().substring(zipentry.getName().indexOf("/"), zipentry.getName().length()) : "/" + zipentry.getName();
					// The leading slash is removed so the check sees a relative path.
					if (staysInsideFolder(entryPath.substring(1))) {
						// A folder entry makes its folder.
						if (zipentry.isDirectory()) {
							FileUtils.createFolder(outputFolder + entryPath);
						} else {
							// The file's folders are made first, as an archive need not list them.
							FileUtils.createFolder(new File(outputFolder + entryPath).getParent());
							try (FileOutputStream fileoutputstream = new FileOutputStream(
									outputFolder + entryPath)) {
								int n;
								while ((n = zipinputstream.read(buf, 0, buf.length)) > -1) {
									fileoutputstream.write(buf, 0, n);
								}
							}
						}
					}
				}
				zipinputstream.closeEntry();
				zipentry = zipinputstream.getNextEntry();
			}
			zipinputstream.close();
			if (deleteOnFinish) {
				// Runs only after the stream is closed and no exception occurred.
				FileUtils.deleteFile(zipFile);
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Rejects absolute paths and paths that normalize to a location above the folder, such as
	 * "../x" or "a/../../x"; an invalid path also returns false.
	 */
	private static boolean staysInsideFolder(String relativePath) {
		try {
			Path path = Paths.get(relativePath).normalize();
			return path.getRoot() == null && !path.startsWith("..");
		} catch (InvalidPathException e) {
			return false;
		}
	}

}
