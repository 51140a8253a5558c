// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private int heldSlot;
    public ItemStack getItemInMainHand(){
        return slots[heldSlot] == null ? new ItemStack(Material.AIR, 0) : slots[heldSlot];
    }
    // Slots 0 to 8 are the hot bar.
    public void setHeldItemSlot(int slot){
        heldSlot = slot;
    }
    // Each item goes into the first empty slot; what finds none is dropped.
    public void addItem(ItemStack... items){
        for(ItemStack item : items){
            for(int i = 0; i < slots.length; i++){
                if(slots[i] == null){
                    slots[i] = item;
                    break;
                }
            }
        }
    }
}
