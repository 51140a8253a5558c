// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
