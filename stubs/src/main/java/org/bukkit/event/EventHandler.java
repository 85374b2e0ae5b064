// Stand-in for Bukkit's EventHandler: marks the methods that PluginManager calls with an event.
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
