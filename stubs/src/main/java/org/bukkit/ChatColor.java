// Stand-in for Bukkit's ChatColor: hands colour codes on to bungeecord-chat.
package org.bukkit;

public class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
