/*
 * Creates one Report on enable to handle /report and its completions, and finalises it on disable.
 */
package me.IxvaRo.Reporter;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	Report report;
	
	@Override
	public void onEnable(){
		report = new Report(this);
		getCommand("report").setExecutor(report);
		getCommand("report").setTabCompleter(report);
	}
	
	@Override
	public void onDisable(){
		report.end();
	}
	
}
