// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_PLING, BLOCK_PISTON_EXTEND, ENTITY_BAT_TAKEOFF, ENTITY_ENDERDRAGON_FLAP, ENTITY_FIREWORK_LAUNCH, ENTITY_GENERIC_EXPLODE, ENTITY_PLAYER_LEVELUP
}
