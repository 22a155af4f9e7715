// Stand-in for Bukkit's Player: an online player with the permissions it joined with.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final UUID uniqueId = UUID.randomUUID();
	private final List<String> permissions;

	public Player(Server server, String name, List<String> permissions) {
		super(server, name);
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public UUID getUniqueId() {
		return uniqueId;
	}
}
