/*
 * Protects registered launchpads from being broken. A player holding the wand with delete
 * permission never breaks anything this way; if the block is a launchpad, its key and settings are
 * shown in chat instead. For everyone else, a break is cancelled when the block is a launchpad or
 * sits directly beneath one, and players with delete permission are pointed to the delete command.
 */
package me.ixvevex.launchpads;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class DenyDestroy implements Listener {
    private Main plugin;
    public DenyDestroy(Main plugin){
        this.plugin = plugin;
    }
    @EventHandler
    public void onLPBreak(BlockBreakEvent event){
        Block block = event.getBlock();
        String w = block.getLocation().getWorld().getName();
        int x = block.getLocation().getBlockX();
        int y = block.getLocation().getBlockY();
        int z = block.getLocation().getBlockZ();
        String loc = w+","+x+","+y+","+z;
        // Key of a launchpad standing on top of this block
        String loc2 = w+","+x+","+(y+1)+","+z;
        // This branch cancels every break made with the wand, even on blocks that are not
        // launchpads.
        if(event.getPlayer().getInventory().getItemInMainHand().isSimilar(Main.wand)&&event.getPlayer().hasPermission("launchpads.cmd.delete")){
            if(plugin.getConfig().getConfigurationSection("LaunchPads."+loc)!=null){
                String launchpower = plugin.getConfig().getString("LaunchPads."+loc+".LaunchPower");
                String launchheight = plugin.getConfig().getString("LaunchPads."+loc+".LaunchHeight");
                String particle = plugin.getConfig().getString("LaunchPads."+loc+".Particle");
                String sound = plugin.getConfig().getString("LaunchPads."+loc+".Sound");
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[ &6"+loc+" &a]"+" &eLaunchMultiplier: "+"&6"+launchpower+" &eHeightPower: &6"+launchheight));
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eParticleEffect: &6"+particle+" &eSoundEffect: &6"+sound));
            }
            event.setCancelled(true);
            return;
        }
        // Checking loc2 keeps the supporting block under a plate from being removed, since a
        // pressure plate cannot stay without it.
        if(plugin.getConfig().getConfigurationSection("LaunchPads."+loc)!=null||plugin.getConfig().getConfigurationSection("LaunchPads."+loc2)!=null) {
            if (event.getPlayer().hasPermission("launchpads.cmd.delete")) {
                event.getPlayer().sendMessage(ChatColor.YELLOW + "You have to use \"" + ChatColor.GOLD + "/launchpads delete" + ChatColor.YELLOW + "\" to remove the launchpad.");
            }
            event.setCancelled(true);
        }
    }
}
