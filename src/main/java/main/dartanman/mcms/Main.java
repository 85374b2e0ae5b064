/*
 * Plugin entry point that, on enable, merges default config values into the saved config file,
 * creates one shared verse lookup, and registers the bible command and chat filter, which both
 * reach config and lookup through this instance.
 */
package main.dartanman.mcms;

import main.dartanman.mcms.commands.BibleCmd;
import main.dartanman.mcms.events.ChatFilter;
import main.dartanman.mcms.utils.VerseGetter;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private VerseGetter verseGetter;

    @Override
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveConfig();
        verseGetter = new VerseGetter();

        getCommand("bible").setExecutor(new BibleCmd(this));
        getServer().getPluginManager().registerEvents(new ChatFilter(this), this);
    }

    @Override
    public void onDisable() {

    }

    public VerseGetter getVerseGetter() {
        return verseGetter;
    }
}
