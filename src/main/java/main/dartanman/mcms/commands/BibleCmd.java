/*
 * Handles the bible command by checking permission and argument count, joining book and
 * chapter:verse into one reference, fetching the verse text through the plugin's shared lookup,
 * and filling the configured message template before sending it.
 */
package main.dartanman.mcms.commands;

import main.dartanman.mcms.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BibleCmd implements CommandExecutor {

    private Main plugin;

    public BibleCmd(Main pl) {
        plugin = pl;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission("mcms.bible") || sender.isOp()) {
            // Exactly two arguments are accepted, e.g. "/bible John 3:16" gives book "John" and
            // "3:16"; a missing colon still reaches the lookup, which answers with an error text
            // instead of throwing.
            if (args.length == 2) {
                String book = args[0];
                String chapterAndVerse = args[1];
                String query = book + " " + chapterAndVerse;
                String verse = "";
                try {
                    verse = plugin.getVerseGetter().getVerse(query);
                } catch (InterruptedException e) {
                    verse = "An error has occurred. Try again in a few moments.";
                    e.printStackTrace();
                }

                // The template's <reference>, <version> and <verse> placeholders are filled in,
                // with the version fixed as KJV to match the translation the lookup requests, and
                // & codes become colors.
                String format = plugin.getConfig().getString("Settings.BibleFormat");
                format = format.replace("<reference>", book + " " + chapterAndVerse);
                format = format.replace("<version>", "(KJV)");
                format = format.replace("<verse>", verse);

                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', format));
            } else {
                sender.sendMessage(ChatColor.RED + "Incorrect args! Try '/bible <book> <chapter:verse>");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "Insufficient permissions.");
        }
        // Returning true on every path keeps Bukkit from also printing the command's usage text.
        return true;
    }
}
