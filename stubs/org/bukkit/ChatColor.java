// Stand-in for Bukkit's ChatColor: the colours that the plug-in uses, printed as their '§' codes.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GOLD('6'), GREEN('a'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
