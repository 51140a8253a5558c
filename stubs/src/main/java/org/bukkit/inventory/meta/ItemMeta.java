// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    public void setDisplayName(String name){
        displayName = name;
    }
    /**
     * Keeps the caller's list, where Bukkit copies it, and clones share it too.
     */
    public void setLore(List<String> lore){
        this.lore = lore;
    }
    @Override
    public ItemMeta clone(){
        try{
            return (ItemMeta) super.clone();
        }catch(CloneNotSupportedException e){
            throw new AssertionError(e);
        }
    }
    @Override
    public boolean equals(Object other){
        return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName) && Objects.equals(lore, ((ItemMeta) other).lore);
    }
    @Override
    public int hashCode(){
        return Objects.hash(displayName, lore);
    }
}
