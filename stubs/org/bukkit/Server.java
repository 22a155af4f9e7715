// Stand-in for Bukkit's Server and for the game server: main() enables the plug-in, runs the README's
// lines from standard input until its end or "stop", then disables the plug-in.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();

	/**
	 * Name lookup here is case-sensitive, unlike Bukkit's getPlayerExact, which ignores case.
	 */
	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		Server server = new Server();
		CommandSender console = new CommandSender(server, "CONSOLE");
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			boolean tab = line.startsWith("tab ");
			String[] words = line.split(" ", tab ? -1 : 0);
			int at = tab ? 1 : 0;
			if (words[0].equals("join")) {
				server.players.put(words[1], new Player(server, words[1], Arrays.asList(words).subList(2, words.length)));
				continue;
			}
			CommandSender sender = words[at].equals("console") ? console : server.players.get(words[at]);
			String label = words[at + 1].substring(1);
			PluginCommand command = plugin.getCommand(label);
			String[] commandArgs = Arrays.copyOfRange(words, at + 2, words.length);
			if (tab) System.out.println(command.tabComplete(sender, label, commandArgs));
			else command.execute(sender, label, commandArgs);
		}
		plugin.onDisable();
	}
}
