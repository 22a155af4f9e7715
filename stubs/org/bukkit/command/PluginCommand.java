// Stand-in for Bukkit's PluginCommand: a command from plugin.yml, handed on to the plug-in's executor.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	private TabExecutor executor;
	private TabExecutor completer;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(TabExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabExecutor completer) {
		this.completer = completer;
	}

	/**
	 * No permission check and no usage message on false, unlike Bukkit's execute.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer.onTabComplete(sender, this, alias, args);
	}
}
