// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit;

public enum Particle {
    EXPLOSION_NORMAL, FIREWORKS_SPARK, CRIT, SMOKE_NORMAL, SPELL_WITCH, VILLAGER_HAPPY, NOTE, PORTAL, FLAME, LAVA, CLOUD, REDSTONE, HEART, END_ROD
}
