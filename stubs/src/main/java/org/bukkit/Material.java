// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit;

public enum Material {
    AIR, STONE, FEATHER, WOOD_PLATE, STONE_PLATE, IRON_PLATE, GOLD_PLATE
}
