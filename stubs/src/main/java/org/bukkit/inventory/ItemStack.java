// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();
    private final Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
    public ItemStack(Material type, int amount){
        this.type = type;
        this.amount = amount;
    }
    public Material getType(){
        return type;
    }
    // A copy: changes to it count only once handed back through setItemMeta.
    public ItemMeta getItemMeta(){
        return meta.clone();
    }
    public void setItemMeta(ItemMeta meta){
        this.meta = meta.clone();
    }
    public void addUnsafeEnchantment(Enchantment enchantment, int level){
        enchantments.put(enchantment, level);
    }
    // Same type, name, lore and enchantments; the amount may differ.
    public boolean isSimilar(ItemStack stack){
        return stack != null && type == stack.type && meta.equals(stack.meta) && enchantments.equals(stack.enchantments);
    }
}
