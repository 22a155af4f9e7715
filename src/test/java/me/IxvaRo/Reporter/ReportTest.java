/*
 * Runs the plug-in end to end through the stub Server.main: a script of join, command and tab
 * lines goes in on standard input, and the captured output and the Reports.rpts log are checked.
 * Each run enables the plug-in, plays the lines and disables it, so any state kept across two runs
 * in one test lives only in files, and those files are deleted before each test.
 */
package me.IxvaRo.Reporter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReportTest {
	static final String PREFIX = "§6[§cREPORT§6] ";
	/**
	 * Al may report, Bo has no permissions and Mod holds report.view.
	 */
	static final String PLAYERS = "join Al report.report\njoin Bo\njoin Mod report.view\n";

	@BeforeEach
	void clean() {
		for (String name : new String[] {"plugins", "Reports.rpts", "Reports.rpts.tmp", "Reports_backups"}) delete(new File(name));
	}

	static void delete(File file) {
		// A plain or missing file lists as null, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}

	static String run(String input) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stub's Scanner reads until this stream ends, so a script needs no stop line.
		System.setIn(new ByteArrayInputStream(input.getBytes(UTF_8)));
		System.setOut(new PrintStream(bytes, true, UTF_8));
		Server.main(new String[0]);
		System.setOut(out);
		return bytes.toString(UTF_8);
	}

	static String log() throws Exception {
		return Files.readString(Path.of("Reports.rpts"));
	}

	@Test
	void enablingWritesMessagesAndReadsTheEditedOnes() throws Exception {
		run("");
		Path messages = Path.of("plugins/Reporter/message.yml");
		assertTrue(Files.readString(messages).contains("report_sent: Your report has been sent"));
		// The output below shows the & codes in the edited prefix printed as §, and the left-out
		// target message falling back to its built-in text, here with an empty reason after it.
		Files.writeString(messages, "prefix: '&a[R] '\nreport_sent: Sent\n");
		String out = run(PLAYERS + "Al /report Bo\n");
		assertTrue(out.contains("[Al] §a[R] §6Sent\n"), out);
		assertTrue(out.contains("[Bo] §a[R] §6You has been reported for \n"), out);
	}

	@Test
	void reportTellsTargetSenderAndViewersAndIsLogged() throws Exception {
		String out = run(PLAYERS + "Al /report Bo Cheat fly\n");
		assertTrue(out.startsWith("[Bo] " + PREFIX + "§6You has been reported for Cheat fly\n[Al] " + PREFIX + "§6Your report has been sent\n[Mod] "
				+ PREFIX + "§aBo§6 was reported by §aAl§6 for §bCheat fly§6 on "), out);
		// Only Mod holds report.view, so no line is printed beyond these three.
		assertEquals(3, out.lines().count(), out);
		assertTrue(log().contains("| Target : Bo (") && log().contains("| Reasons : Cheat fly\n"), log());
	}

	@Test
	void reportErrorPaths() throws Exception {
		String out = run(PLAYERS + "console /report Bo\nBo /report Al\nAl /report\nAl /report Al\nAl /report Zed x\n");
		assertEquals("[CONSOLE] §bOnly player can use this command\n"
				+ "[Bo] You don't have permission\n"
				+ "[Al] " + PREFIX + "§6Syntax Error §rUse /report <Player> [Reason]\n"
				+ "[Al] " + PREFIX + "You can't report Yourself\n"
				+ "[Al] " + PREFIX + "§6This player can't be found: \"Zed\"\n", out);
		// None of these error paths writes a report, yet log() needs the file to exist, so the
		// file is created anyway.
		assertEquals("", log());
	}

	@Test
	void tabCompletion() throws Exception {
		// Limit -1 keeps the trailing empty word, so "/report " completes an empty prefix; Al, the
		// sender, is left out of the names, and a second word offers reasons.
		String out = run("join Al\njoin Alex\njoin Bo\ntab Al /report A\ntab Al /report \ntab Al /report Bo \n");
		assertEquals("[Alex]\n[Alex, Bo]\n[Cheat, Grief]\n", out);
	}

	@Test
	void disablingKeepsTheLogAndBacksUpTheOldOne() throws Exception {
		run(PLAYERS + "Al /report Bo first\n");
		run(PLAYERS + "Al /report Bo second\n");
		assertTrue(log().contains(": first\n") && log().contains(": second\n"), log());
		File[] backups = new File("Reports_backups").listFiles();
		// The second run backed up the first log exactly once, then added its own report to the
		// kept log.
		assertEquals(1, backups.length);
		String backup = Files.readString(backups[0].toPath());
		assertTrue(backup.contains(": first\n") && !backup.contains("second"), backup);
	}
}
