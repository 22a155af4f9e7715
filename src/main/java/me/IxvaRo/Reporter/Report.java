/*
 * Handles the /report command. A player names an online target and an optional reason. The target
 * and every online holder of report.view are told, and the report is added to a text log as a
 * block. The constructor loads messages from message.yml, using the bundled copy as defaults. It
 * then opens a temporary log seeded with the existing Reports.rpts and leaves that writer open for
 * sendReport. end must run last: it closes the writer, moves the old log into a backups folder and
 * turns the temporary file into Reports.rpts.
 */
package me.IxvaRo.Reporter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Report implements TabExecutor{

	/**
	 * Message prefix with & colour codes already turned into § codes; it is set once, at the end
	 * of the constructor.
	 */
	private final String prefix;
	FileConfiguration config;
	/**
	 * Open on Reports.rpts.tmp from construction until end closes it.
	 */
	BufferedWriter writer;

	public Report(Main main){
		File configFile = new File(main.getDataFolder(), "message.yml");
		config = YamlConfiguration.loadConfiguration(configFile);
		if (config == null)
		{
			throw new RuntimeException();
		}
		try {
			// The bundled message.yml from the jar is read as UTF-8 and serves as the fallback for
			// any key missing on disk.
			final InputStreamReader reader = new InputStreamReader(this.getClass().getResource("/message.yml").openStream(), "UTF-8");
			YamlConfiguration def = YamlConfiguration.loadConfiguration(reader);
			reader.close();
			config.setDefaults(def);
			// With no file on disk the bundled messages are used directly, so the save below
			// writes a full copy out.
			if (!configFile.exists()){
				config = def;
			}
		} catch (IllegalArgumentException | IOException e) {
			e.printStackTrace();
		}

		try {
			File reportsFile = new File("Reports.rpts");
			File tempFile = new File("Reports.rpts.tmp");
			if (!tempFile.exists())
				tempFile.createNewFile();
			// FileWriter truncates the temporary file, so it is rebuilt from the current log on
			// each start; both paths are relative to the working directory.
			writer = new BufferedWriter(new FileWriter(tempFile));
			if (reportsFile.exists()) {
				BufferedReader backReader = new BufferedReader(new FileReader(reportsFile));
				String toCopy;
				while ((toCopy = backReader.readLine()) != null) {
					writer.write(toCopy);
					writer.newLine();
				}
				backReader.close();
			}
			writer.flush();
			// Skipped if any earlier step in this block throws.
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		prefix = config.getString("prefix", "§6[§cREPORT§6] ").replaceAll("&", "§");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (!cmd.getName().equalsIgnoreCase("report")) return false;


		String reason;
		if (!(sender instanceof Player)){
			sender.sendMessage(ChatColor.AQUA + config.getString("only_player", "Only player can use this command"));
			return true;
		}

		// Everything after the target name is joined with single spaces: the args Bob, fly, hack
		// give the reason "fly hack"; with only a name the reason stays empty.
		if (args.length > 1) reason = args[1];
		else reason = "";
		for (int i = 2; i < args.length; i++){
			reason += " " + args[i];
		}
		Player s = (Player) sender;

		// The checks run in this order, so a sender without permission gets only that message,
		// even with no arguments.
		if (!s.hasPermission("report.report")){
			sender.sendMessage(config.getString("no_permission", "You don't have permission").replaceAll("&", "§"));
		}
		else if (args.length == 0) {
			sender.sendMessage(prefix + ChatColor.GOLD + config.getString("syntax", "Syntax Error") + " " + ChatColor.RESET + "Use /report <Player> [Reason]");
		}
		else if (args[0].equalsIgnoreCase(s.getName())) {
			sender.sendMessage(prefix + config.getString("self_report", "You can't report Yourself").replaceAll("&", "§"));
		}
		else {

			final Date date = new Date();

			// Only an exact name of an online player matches; anyone else gets the not-found
			// message.
			Player reported = sender.getServer().getPlayerExact(args[0]);

			if (reported == null) {
				sender.sendMessage(prefix + ChatColor.GOLD + config.getString("player_not_found", "This player can't be found: \"<player>\"").replace("<player>", args[0]));
			}
			else {
				reported.sendMessage(prefix + ChatColor.GOLD + config.getString("reported", "You has been reported for <reason>").replace("<reason>", reason));

				sender.sendMessage(prefix + ChatColor.GOLD + config.getString("report_sent", "Your report has been sent"));

				// A failed log write is only printed; the messages above have already gone out.
				try {
					sendReport(s, reported, reason, date);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	private void sendReport(Player sender, Player reported, String reason, Date date) throws IOException{
		// Time of day only, e.g. 14:05,09 for five past two in the afternoon and nine seconds.
		String time = new SimpleDateFormat("HH:mm,ss").format(date);
		// The sender also receives this line if they hold report.view.
		for (Player p : sender.getServer().getOnlinePlayers()){
			if (p.hasPermission("report.view")){
				p.sendMessage(
						prefix + ChatColor.GREEN + reported.getName() + ChatColor.GOLD + " was reported by " + ChatColor.GREEN + sender.getName() +
						ChatColor.GOLD + " for " + ChatColor.AQUA + reason + ChatColor.GOLD + " on " + time
				);
			}
		}

		// Each report is a six-line block framed by dashed lines.
		writer.write("+------------------------------------------------------+");
		writer.newLine();
		writer.write("+---------------# New Report (" + time + ") #--------------+");
		writer.newLine();
		writer.write("| Sender : " + sender.getName() + " (" + sender.getUniqueId().toString() + ")");
		writer.newLine();
		writer.write("| Target : " + reported.getName() + " (" + reported.getUniqueId().toString() + ")");
		writer.newLine();
		writer.write("| Reasons : " + reason);
		writer.newLine();
		writer.write("+-----------------# End Of Report #--------------------+");
		writer.newLine();
		// Flushing after each report keeps the temporary file current even if end never runs.
		writer.flush();
	}

	public void end(){
		try {
			writer.close();
			File reportsFile = new File("Reports.rpts");
			File tempFile = new File("Reports.rpts.tmp");
			if (reportsFile.exists()){
				// getParent is null for this bare name, so the backups folder is created in the
				// working directory. The old log is renamed to Reports.rpts plus its modification
				// time in milliseconds plus .txt.
				new File(reportsFile.getParent(), "Reports_backups").mkdir();
				reportsFile.renameTo(
						new File(reportsFile.getParent(), "Reports_backups" + File.separator +
								reportsFile.getName() + reportsFile.lastModified() + ".txt")
				);
			}
			// The temporary file holds the old content plus this session's reports and becomes the
			// new log.
			tempFile.renameTo(reportsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String name, String[] args) {
		final List<String> completion = new ArrayList<String>();
        // For the first argument, suggests online names that start with the typed text
        // (case-sensitive), leaving out the sender. The second argument gets fixed reason
        // suggestions, and later arguments get none.
        switch (args.length) {
        case 1:
            for (final Player player : sender.getServer().getOnlinePlayers()) {
                final String playerName = player.getName();
                if (!playerName.equalsIgnoreCase(sender.getName()) && playerName.startsWith(args[0])) {
                	completion.add(playerName);
                }
            }
            break;
        case 2:
            completion.add("Cheat");
            completion.add("Grief");
            break;
        default:
            return Collections.emptyList();
        }
        return completion;
	}
	
}
