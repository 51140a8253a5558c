// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Unlike Bukkit's event, this one cannot be cancelled and holds no item.
 */
public class PlayerInteractEvent {
    private final Player player;
    private final Action action;
    private final EquipmentSlot hand;
    private final Block clickedBlock;
    public PlayerInteractEvent(Player player, Action action, EquipmentSlot hand, Block clickedBlock){
        this.player = player;
        this.action = action;
        this.hand = hand;
        this.clickedBlock = clickedBlock;
    }
    public Player getPlayer(){
        return player;
    }
    public Action getAction(){
        return action;
    }
    public EquipmentSlot getHand(){
        return hand;
    }
    public Block getClickedBlock(){
        return clickedBlock;
    }
}
