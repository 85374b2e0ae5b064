/*
 * Runs the MCMS plug-in end to end on the stub Server: each test writes the config file, feeds
 * console lines through System.in, and checks the printed output or the saved config. One run call
 * is one whole server session, since Server.main reads input to its end and then disables the
 * plug-ins.
 */
package main.dartanman.mcms;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.*;
import java.net.ServerSocket;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.Test;

import bibleapi.BibleApi;

public class McmsTest {

    /**
     * Relative to the working directory, this matches the stub JavaPlugin's
     * plugins/<name>/config.yml for a plug-in named MCMS.
     */
    private static final Path CONFIG = Path.of("plugins/MCMS/config.yml");

    private static String run(String config, String console) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, config);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(console.getBytes(UTF_8)));
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            Server.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    @Test
    public void startWritesDefaultsAndKeepsEditedValue() throws Exception {
        run("ChatFilter:\n  BlockedMessage: edited\n", "");
        String saved = Files.readString(CONFIG);
        // The edited key is kept, and the missing defaults are merged in around it.
        assertTrue(saved.contains("BlockedMessage: edited") && saved.contains("StarOutWords: true") && saved.contains("- darn"));
    }

    @Test
    public void listedWordInOtherCaseIsStarred() throws Exception {
        // An empty config falls back to the defaults for everything, and the four-letter DARN
        // becomes four stars.
        assertTrue(run("", "Steve: well DARN it\n").contains("<Steve> well **** it"));
    }

    @Test
    public void withoutStarringTheMessageIsBlocked() throws Exception {
        String printed = run("ChatFilter:\n  StarOutWords: false\n", "Steve: well darn it\n");
        assertTrue(printed.contains("[Steve] §cPlease keep the chat friendly."));
        assertFalse(printed.contains("<Steve>"));
    }

    @Test(timeout = 60000)
    public void bibleCommand() throws Exception {
        ServerSocket free = new ServerSocket(0);
        free.close();
        System.setProperty("mcms.bibleApi", "http://127.0.0.1:" + free.getLocalPort() + "/");
        BibleApi.main(new String[] {"" + free.getLocalPort()});
        // There is one line for each case: a valid lookup, too few arguments, a player without
        // permission, and two lookups that must fail.
        String printed = run("", "/bible John 3:16\n/bible John\nSteve: /bible John 3:16\n/bible Foo 1:1\n/bible John 316\n");
        assertTrue(printed.contains("[CONSOLE] §6John 3:16 §7(KJV)§f: For God so loved the world,"));
        assertTrue(printed.contains(" have everlasting life.\n"));
        assertTrue(printed.contains("[CONSOLE] §cIncorrect args!"));
        assertTrue(printed.contains("[Steve] §cInsufficient permissions."));
        assertTrue(printed.contains("§f: An error has occurred. Most likely"));
        assertTrue(printed.contains("§f: An unknown error has occurred."));
        // This socket is left open but never accepts, so the request connects and no answer ever
        // comes; the test's timeout bounds the wait.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("mcms.bibleApi", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        assertTrue(run("", "/bible John 3:16\n").contains("§f: An error has occurred. Most likely"));
    }
}
