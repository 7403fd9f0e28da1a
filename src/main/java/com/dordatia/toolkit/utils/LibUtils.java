/*
 * Loads a jar at run time by reflectively adding it to the class loader that loaded Plugin, then
 * walks its entries for .class files. On a missing class, loadClass hands off to loadDependency,
 * which adds every jar in the same folder when one of them names that class. Checked exceptions
 * are logged, not rethrown.
 */
package com.dordatia.toolkit.utils;

import com.dordatia.toolkit.Plugin;
import com.dordatia.toolkit.log.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class LibUtils {
	
	/**
	 * Used to load libraries from a jar file
	 */
	public static void loadLibrary(String fileDir){
		try{
			// The jar is added to the loader before its entries are read, so its classes can
			// resolve.
			addURL(new File(fileDir).toURI().toURL());
			JarFile jar = new JarFile(fileDir);
			for(Enumeration<JarEntry> enu = jar.entries(); enu.hasMoreElements();){
				String name = enu.nextElement().getName();
				// Keeps entries whose last dot suffix is ".class" in any case, e.g.
				// "com/a/B.class" becomes "com.a.B" below.
				if ((name.contains("."))&&(name.substring(name.lastIndexOf(".")).equalsIgnoreCase(".class"))){
					boolean hasLoaded = false;
					while(hasLoaded){
						// The folder is the path before the last separator, e.g. "libs/x.jar"
						// gives "libs" where the separator is "/".
						hasLoaded = loadClass(name.replace(".class", "").replace("/", "."),fileDir.substring(0,fileDir.lastIndexOf(File.separator)));
					}
				}
			}
			jar.close();
		}catch(NoSuchMethodException e){
			Logger.logError(e);
		}catch(SecurityException e){
			Logger.logError(e);
		}catch(IllegalAccessException e){
			Logger.logError(e);
		}catch(IllegalArgumentException e){
			Logger.logError(e);
		}catch(InvocationTargetException e){
			Logger.logError(e);
		}catch(MalformedURLException e){
			Logger.logError(e);
		}catch(IOException e){
			Logger.logError(e);
		}
	}
	
	/**
	 * Returns true only when Class.forName resolves the name; otherwise it loads from the folder
	 * and still returns false.
	 */
	private static boolean loadClass(String name,String libsDir)
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException
	{
		try {
			Class.forName(name);
		} catch (ClassNotFoundException e){
			loadDependency(name,libsDir);
			return false;
		}
		return true;
	}

	private static void loadDependency(String className,String libsDir) throws IOException, NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		// Folder jars are added only if some jar has an entry naming the class.
		if(hasClassRequired(className,libsDir)){		
			for(String lib : getLibraries(libsDir)){
				// Names come back without ".jar", so it is put back here.
				File file = new File(libsDir+File.separator+lib+".jar");
				addURL(file.toURI().toURL());
				JarFile jar = new JarFile(file);
				Enumeration<JarEntry> enu = jar.entries();
				while(enu.hasMoreElements()){
					boolean hasLoaded = false;
					while(hasLoaded){
						hasLoaded = loadClass(enu.nextElement().getName().replace(".class", "").replace("/", "."),libsDir);
					}
				}
				jar.close();
			}
		}else{return;}
	}
	
	/**
	 * Adds each jar it scans to the loader, even before a match is found.
	 */
	private static boolean hasClassRequired(String className,String libsDir) throws IOException, NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException{
		for(String lib : getLibraries(libsDir)){
			File file = new File(libsDir+File.separator+lib+".jar");
			addURL(file.toURI().toURL());
			JarFile jar = new JarFile(file);
			for(Enumeration<JarEntry> enu = jar.entries(); enu.hasMoreElements();){
				// Closes the jar before the early return so it is not left open.
				if(enu.nextElement().getName().contains(className)){jar.close();return true;}
			}
			jar.close();
		}
		return false;
	}
	
	private static final List<String> getLibraries(String dir){
		File libs = new File(dir);
		List<String> names = new ArrayList<String>();
		// listFiles gives null for a missing folder or a non-folder, which yields an empty list.
		if(libs.listFiles() == null){return names;}
		for(File file : libs.listFiles()){
			// "x.jar" is stored as "x".
			if(file.getName().contains(".jar")){names.add(file.getName().replace(".jar",""));}
		}
		return names;
	}
	
	private static void addURL(URL url) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
	      URLClassLoader loader = (URLClassLoader) Plugin.class.getClassLoader();
	      Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
	      // addURL is protected, so it must be made accessible before invoke.
	      method.setAccessible(true);
	      method.invoke(loader, url);
	  }

}
