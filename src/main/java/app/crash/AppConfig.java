/*
 * Holds one process-wide set of crash-report settings (an enabled flag, mail recipient, title,
 * content, activity class, report plugin and icon), reached through a lazily created singleton and
 * read through plain getters.
 */
package app.crash;

import android.app.Activity;
import android.graphics.Bitmap;

import app.crash.plugin.CrashReportPlugin;

public class AppConfig {
	private static AppConfig instance;
	
	/**
	 * A public mutable static, kept apart from the per-instance enabled field, which starts false.
	 */
	public static boolean defaultEnabled = true;
	
	private boolean enabled = false;
	
	private String mailTo;
	
	private String title;
	
	private String content;
    
	private Class<? extends Activity> activityClass;
	
	private CrashReportPlugin reportPlugin;
	
	private Bitmap icon = null;
	
	private AppConfig(){
	
	}
	
	/**
	 * Synchronized on the class so concurrent first calls create exactly one instance; every later
	 * call returns that same object.
	 */
	public synchronized static AppConfig getInstance(){
		if(instance == null){
			instance = new AppConfig();
		}
		return instance;
	}

	public Bitmap getIcon() {
		return icon;
	}

	/**
	 * 应用信息
	 */
	public String getTitle() {
        return title;
    }

	public String getContent() {
        return content;
    }

	public boolean isEnabled() {
		return enabled;
	}

	public Class<? extends Activity> getActivityClass() {
		return activityClass;
	}

	public CrashReportPlugin getReportPlugin() {
		return reportPlugin;
	}
	
	public String getMailTo(){
		return mailTo;
	}
	
	
}
