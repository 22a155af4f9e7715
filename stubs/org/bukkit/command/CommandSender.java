// Stand-in for Bukkit's CommandSender: a message it receives is printed after its name.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
	private final Server server;
	private final String name;

	public CommandSender(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}
}
