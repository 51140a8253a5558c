/*
 * Launches players standing on a registered pressure plate, checked on every move event. The
 * player's block position forms the config key; if that block is a plate with a matching section,
 * LaunchPower and LaunchHeight are parsed from strings and refused when 1000 or more unless
 * Unsafe-Values is true. An optional particle and sound are looked up by enum name, and the sound
 * is limited by a per-player cooldown list that startCooldown clears later. The player then gets a
 * horizontal push along the look direction and a fixed upward speed.
 */
package me.ixvevex.launchpads;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class Launch implements Listener {
    private static Main plugin;
    public Launch(Main plugin){
        Launch.plugin = plugin;
    }
    /**
     * Players whose launch sound played within the last 20 ticks; it is static, so it is shared by
     * every instance.
     */
    private static List<Player> sCooldown = new ArrayList<Player>();
    /**
     * Holds the id of the most recently scheduled cooldown task and is overwritten on each call.
     */
    private static int cooldowntask;
    @EventHandler
    public void onPressurePlate(final PlayerMoveEvent event){
        final Player player = event.getPlayer();
        Location playerlocation = player.getLocation();
        String w = playerlocation.getWorld().getName();
        World world = playerlocation.getWorld();
        int x = playerlocation.getBlockX();
        int y = playerlocation.getBlockY();
        int z = playerlocation.getBlockZ();
        String loc = w+","+x+","+y+","+z;
        // Effects are placed at the block's centre, 0.3 blocks above its base.
        Location location = new Location(world, x + 0.5, y + 0.3, z + 0.5);
        String launchpower = plugin.getConfig().getString("LaunchPads."+loc+".LaunchPower");
        String launchheight = plugin.getConfig().getString("LaunchPads."+loc+".LaunchHeight");
        String effecta = plugin.getConfig().getString("LaunchPads."+loc+".ParticleAmount");
        String volumea = plugin.getConfig().getString("LaunchPads."+loc+".SoundVolume");
        boolean unsafe = plugin.getConfig().getBoolean("Unsafe-Values");
        // A plate is not solid, so the player's feet occupy the plate's own block and this lookup
        // finds it.
        if(player.getLocation().getBlock().getType()==Material.WOOD_PLATE || player.getLocation().getBlock().getType()==Material.STONE_PLATE || player.getLocation().getBlock().getType()==Material.IRON_PLATE || player.getLocation().getBlock().getType()==Material.GOLD_PLATE) {
            if(plugin.getConfig().getConfigurationSection("LaunchPads."+loc)!=null){
                double launchpower2 = Double.valueOf(launchpower);
                double launchheight2 = Double.valueOf(launchheight);
                // For example, a LaunchPower of 1000 is refused with a message, while 999.9
                // passes.
                if ((launchpower2 >= 1000 || launchheight2 >= 1000) && !unsafe) {
                    player.sendMessage(ChatColor.RED + "Unacceptable values in config at: " + ChatColor.YELLOW + loc);
                    return;
                }
                if (!plugin.getConfig().getString("LaunchPads." + loc + ".Particle").equals("")) {
                    String effect = plugin.getConfig().getString("LaunchPads." + loc + ".Particle");
                    // A missing or empty amount falls back to 10, the same value CreateLP writes
                    // by default.
                    if (effecta == null || effecta.equals("")) {
                        effecta = "10";
                    }
                    int effecta2 = Integer.valueOf(effecta);
                    // The stored Particle text must match a Particle enum constant name exactly.
                    player.getWorld().spawnParticle(Particle.valueOf(effect), location, effecta2);
                }
                if (!plugin.getConfig().getString("LaunchPads." + loc + ".Sound").equals("")) {
                    String sound = plugin.getConfig().getString("LaunchPads." + loc + ".Sound");
                    if (volumea == null || volumea.equals("")) {
                        volumea = "0.25";
                    }
                    float volumea2 = Float.valueOf(volumea);
                    // Move events keep firing while the player stands on the plate; the list stops
                    // the sound from repeating, but the launch below still runs every time.
                    if (!sCooldown.contains(player)) {
                        player.playSound(location, Sound.valueOf(sound), volumea2, 1);
                        sCooldown.add(player);
                        startCooldown(player);
                    }
                }
                // The first call sets the direction times the power. The second keeps that X and Z
                // and replaces Y with the height. For example, looking flat north, the direction
                // is (0,0,-1), so a power of 2.0 and a height of 1.0 give a velocity of
                // (0,1.0,-2).
                player.setVelocity(player.getLocation().getDirection().multiply(launchpower2));
                player.setVelocity(new Vector(player.getVelocity().getX(), launchheight2, player.getVelocity().getZ()));
            }
        }
    }
    // Lets the launch sound play again for this player after 20 ticks
    public static void startCooldown(final Player player){
        // Each call schedules its own task bound to that player, and it runs on the main server
        // thread.
        cooldowntask = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,new Runnable(){
            @Override
            public void run() {
                sCooldown.remove(player);
            }
        }, 20);
    }
}
