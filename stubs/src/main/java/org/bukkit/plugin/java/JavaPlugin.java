// Stand-in for Bukkit's JavaPlugin: init gives it its config and the commands plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

    private Server server;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    @SuppressWarnings("unchecked")
    public void init(Server server, Map<String, Object> description, URL url) throws IOException {
        this.server = server;
        // Bukkit reads config.yml on the first getConfig; here it is read at init and never
        // reloaded.
        config = new FileConfiguration(new File("plugins/" + description.get("name"), "config.yml"), new URL(url, "config.yml"));
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Server getServer() {
        return server;
    }
}
