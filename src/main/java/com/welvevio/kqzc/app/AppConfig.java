/*
 * Stores app settings as key-value pairs in one properties file named config inside the app's
 * private config directory. Every read calls loadProperties, which rereads the whole file, so no
 * values are cached in memory. Every write loads the file, changes the loaded set and writes all
 * of it back through saveProperties. Read and write errors are printed rather than thrown, so a
 * missing file reads as an empty set.
 */
package com.welvevio.kqzc.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Application保存和获取配置
 */
public class AppConfig {

	/**
	 * 配置文件名称目录
	 */
	private static final String configDirName = "config";
	private Context context;
	private static AppConfig instance;
	/**
	 * The first call creates the shared instance and keeps its context; the context passed on any
	 * later call is ignored.
	 */
	public static AppConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfig();
			instance.context = context;
		}
		return instance;
	}
	
	public String getProperty(String key) {
		String res = null;
		// Rereads the file on each call and returns null when the key is absent.
		Properties props = loadProperties();
		if(props!=null) 
			res = props.getProperty(key);     
		return res;
	}
	
	public Properties loadProperties(){
		Properties props = new Properties();
		FileInputStream fis = null;
		try {
			File dirConf = context.getDir(configDirName, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator
					+ "config");
			props.load(fis);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return props;
	}
	/**
	 * Overwrites the whole file with the given set, so callers pass the full loaded set plus their
	 * changes, as each public write method here does.
	 */
	private void saveProperties(Properties properties){
		FileOutputStream fos = null;
		try {
			File dirConf = context.getDir(configDirName, Context.MODE_PRIVATE);
			File conf = new File(dirConf, "config");
			fos = new FileOutputStream(conf);
			properties.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
				e.toString();
			}
		}
	}
	
	public void putProperties(Properties ps){
		Properties properties = loadProperties();
		properties.putAll(ps);
		saveProperties(properties);
	}
	
	public void setProperty(String key,String value){
		Properties properties = loadProperties();
		properties.setProperty(key, value);
		saveProperties(properties);
	}
	public void removeProperties(String... key){
		Properties properties = loadProperties();
		// Keys that are not present are skipped without error, and the file is rewritten even when
		// nothing was removed.
		for (String k : key) {
			properties.remove(k);
		}
		saveProperties(properties);
	}
}
