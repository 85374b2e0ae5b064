/*
 * Screens each player chat message against the configured blocked-word list, matching without
 * regard to case, and either masks matches with asterisks or cancels the message and tells the
 * sender, depending on a config flag.
 */
package main.dartanman.mcms.events;

import java.util.List;
import java.util.regex.Pattern;

import main.dartanman.mcms.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatFilter implements Listener {

    private Main plugin;

    public ChatFilter(Main pl){
        plugin = pl;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event){
        Player player = event.getPlayer();
        String message = event.getMessage();

        List<String> blockedWords = plugin.getConfig().getStringList("ChatFilter.List");
        for(String word : blockedWords){
            // Matching is plain substring containment, so a blocked word also hits inside longer
            // words.
            if(message.toLowerCase().contains(word.toLowerCase())){
                if (plugin.getConfig().getBoolean("ChatFilter.StarOutWords")) {
                    String stars = "";
                    for(int i = 0; i<word.length(); i++){
                        stars = stars.concat("*");
                    }
                    // Pattern.quote makes regex symbols in the word literal and (?i) keeps the
                    // replacement case-insensitive, e.g. blocked "bad" turns "BAD day" into "***
                    // day"; later words are checked against this already masked text.
                    message = message.replaceAll("(?i)" + Pattern.quote(word), stars);
                    event.setMessage(message);
                } else {
                    event.setCancelled(true);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ChatFilter.BlockedMessage")));
                    // Stopping after the first match sends the blocked notice only once per
                    // message.
                    break;
                }
            }
        }
    }
}
