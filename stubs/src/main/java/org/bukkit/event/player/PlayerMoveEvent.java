// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Fired once the player stands at the new place.
public class PlayerMoveEvent {
    private final Player player;
    public PlayerMoveEvent(Player player){
        this.player = player;
    }
    public Player getPlayer(){
        return player;
    }
}
