// Stand-in for a Bukkit server: main enables the plug-ins whose plugin.yml is on the class path,
// then runs console lines ("/cmd args", "Name: /cmd args", "Name: chat") until end of input.
package org.bukkit;

import java.net.URL;
import java.util.*;
import java.util.regex.Pattern;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface with no main; this stub is a class that loads plug-ins and
 * replays console lines itself.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        List<JavaPlugin> plugins = new ArrayList<>();
        for (URL url : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
            Map<String, Object> description = new Yaml().load(url.openStream());
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.init(server, description, url);
            plugin.onEnable();
            plugins.add(plugin);
        }
        Scanner console = new Scanner(System.in);
        Pattern playerLine = Pattern.compile("(\\w+): (.*)");
        while (console.hasNextLine()) {
            String line = console.nextLine();
            var named = playerLine.matcher(line);
            boolean byPlayer = named.matches();
            CommandSender sender = byPlayer ? new Player(named.group(1)) : new CommandSender("CONSOLE", true);
            String text = byPlayer ? named.group(2) : line;
            if (sender instanceof Player player && !text.startsWith("/")) {
                // Bukkit fires this event off the main thread; here it runs synchronously before
                // the chat line is printed.
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
                server.pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    System.out.println("<" + named.group(1) + "> " + event.getMessage());
                }
                continue;
            }
            String[] words = text.replaceFirst("^/", "").split(" ");
            PluginCommand command = null;
            for (JavaPlugin plugin : plugins) {
                command = command != null ? command : plugin.getCommand(words[0]);
            }
            if (command == null) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            } else {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }
}
