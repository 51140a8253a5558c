// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
