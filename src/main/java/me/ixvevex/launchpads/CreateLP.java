/*
 * Registers a new launchpad when a player holding the wand right-clicks a pressure plate, writing
 * its settings into the plugin config under a key made from the world name and block coordinates.
 * The settings are either fixed defaults or, when the player has an entry in copied, the values of
 * the launchpad whose key is stored there. The clicked key is also put into Main.selected for that
 * player. Launch and DenyDestroy look up the same "LaunchPads.<key>" sections, so the key format
 * must stay identical across these classes.
 */
package me.ixvevex.launchpads;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class CreateLP implements Listener {
    private Main plugin;
    public CreateLP(Main plugin){
        this.plugin = plugin;
    }
    /**
     * Maps a player to the key of the launchpad whose settings that player's next creation copies;
     * in this class an entry is only removed when that source launchpad no longer exists.
     */
    public static Map<Player, String> copied = new HashMap<Player, String>();
    @EventHandler
    public void onBlockClick(PlayerInteractEvent event){
        Player player = event.getPlayer();
        if(event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if(!player.hasPermission("launchpads.action.create")) return;
        // The interact event is fired once per hand, so skipping the off-hand call keeps one click
        // from being handled twice.
        if(event.getHand() == EquipmentSlot.OFF_HAND) return;
        if(!player.getInventory().getItemInMainHand().isSimilar(Main.wand)) return;
        Block block = event.getClickedBlock();
        // Only these four plate materials are accepted, the same set that Launch checks before
        // launching.
        if(block.getType()!=Material.WOOD_PLATE && block.getType()!=Material.STONE_PLATE && block.getType()!=Material.IRON_PLATE && block.getType()!=Material.GOLD_PLATE){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eYou have to click a &opressure_plate&e."));
            return;
        }
        String w = block.getLocation().getWorld().getName();
        int x = block.getLocation().getBlockX();
        int y = block.getLocation().getBlockY();
        int z = block.getLocation().getBlockZ();
        // Key is world name and block coordinates joined with commas, e.g. world "world",
        // 10, 64, -5 gives "world,10,64,-5".
        String loc = w+","+x+","+y+","+z;
        // An existing section means the plate is already registered, so its settings are never
        // overwritten here.
        if(plugin.getConfig().getConfigurationSection("LaunchPads."+loc)!=null){
            player.sendMessage(ChatColor.RED + "This is already a registered launchpad.");
            return;
        }
        String locmsg = "&aLaunchpad created at &6World: "+w+", X: "+x+", Y: "+y+", Z: "+z;
        // Selection happens before the copy check, so the player stays selected on this plate even
        // if the copy is cancelled below.
        Main.selected.put(player, loc);
        if(copied.containsKey(player)){
            // The source was deleted after being copied; the stale entry is dropped and nothing is
            // written for the new plate.
            if(plugin.getConfig().getConfigurationSection("LaunchPads."+copied.get(player))==null){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe copied launchpad doesn't exist anymore and therefor the creation was canceled"));
                copied.remove(player);
                return;
            }
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', locmsg));
            player.sendMessage(ChatColor.YELLOW+"This is a copy from launchpad: "+ChatColor.GOLD+copied.get(player));
            // Each value is copied through getString, so the new launchpad stores the same text
            // the source had.
            plugin.getConfig().set("LaunchPads."+loc+".LaunchHeight",plugin.getConfig().getString("LaunchPads."+copied.get(player)+".LaunchHeight"));
            plugin.getConfig().set("LaunchPads."+loc+".LaunchPower",plugin.getConfig().getString("LaunchPads."+copied.get(player)+".LaunchPower"));
            plugin.getConfig().set("LaunchPads."+loc+".Particle",plugin.getConfig().getString("LaunchPads."+copied.get(player)+".Particle"));
            plugin.getConfig().set("LaunchPads."+loc+".ParticleAmount",plugin.getConfig().getString("LaunchPads."+copied.get(player)+".ParticleAmount"));
            plugin.getConfig().set("LaunchPads."+loc+".Sound",plugin.getConfig().getString("LaunchPads."+copied.get(player)+".Sound"));
            plugin.getConfig().set("LaunchPads."+loc+".SoundVolume",plugin.getConfig().getString("LaunchPads."+copied.get(player)+".SoundVolume"));
        }else{
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', locmsg));
            player.sendMessage(ChatColor.YELLOW+"To edit the launchpad, type: \""+ChatColor.GOLD+"/launchpads edit"+ChatColor.YELLOW+"\"");
            player.sendMessage(ChatColor.YELLOW+"To change the type launchpad, type: \""+ChatColor.GOLD+"/launchpads type"+ChatColor.YELLOW+"\"");
            // Defaults are stored as strings, which Launch parses; an empty Particle or Sound
            // means no effect is played.
            plugin.getConfig().set("LaunchPads."+loc+".LaunchHeight","1.0");
            plugin.getConfig().set("LaunchPads."+loc+".LaunchPower","2.0");
            plugin.getConfig().set("LaunchPads."+loc+".Particle","");
            plugin.getConfig().set("LaunchPads."+loc+".ParticleAmount","10");
            plugin.getConfig().set("LaunchPads."+loc+".Sound","");
            plugin.getConfig().set("LaunchPads."+loc+".SoundVolume","0.25");
        }
        // Both branches end here, so every launchpad also stores its world and coordinates as
        // separate fields.
        plugin.getConfig().set("LaunchPads."+loc+".World",w);
        plugin.getConfig().set("LaunchPads."+loc+".X",x);
        plugin.getConfig().set("LaunchPads."+loc+".Y",y);
        plugin.getConfig().set("LaunchPads."+loc+".Z",z);
        plugin.saveConfig();
    }
}
