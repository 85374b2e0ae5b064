// Stand-in for Bukkit's CommandSender: prints what it is sent. Operators hold every permission.
package org.bukkit.command;

public class CommandSender {

    private final String name;
    private final boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String node) {
        return op;
    }

    public boolean isOp() {
        return op;
    }
}
