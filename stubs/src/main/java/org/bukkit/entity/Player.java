// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
    private final String name;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean op = true;
    private final PlayerInventory inventory = new PlayerInventory();
    public Player(String name, Location location){
        this.name = name;
        this.location = location;
    }
    public String getName(){
        return name;
    }
    public Location getLocation(){
        return location;
    }
    public void teleport(Location location){
        this.location = location;
    }
    public World getWorld(){
        return location.getWorld();
    }
    public PlayerInventory getInventory(){
        return inventory;
    }
    public void setOp(boolean op){
        this.op = op;
    }
    // The permissions the plug-in checks are given to operators only, as on a server where no permission plug-in says otherwise.
    public boolean hasPermission(String name){
        return op;
    }
    @Override
    public void sendMessage(String message){
        Bukkit.getServer().log(message);
    }
    public Vector getVelocity(){
        return velocity;
    }
    public void setVelocity(Vector velocity){
        this.velocity = velocity;
    }
    public void playSound(Location location, Sound sound, float volume, float pitch){
        Bukkit.getServer().log("sound " + sound + " volume " + volume + " at " + location);
    }
    // The first block along the look from eye height that is not see-through (only AIR where transparent is null),
    // else the last block reached.
    public Block getTargetBlock(Set<Material> transparent, int maxDistance){
        Vector look = location.getDirection();
        Block block = null;
        for(double d = 0; d <= maxDistance; d += 0.05){
            block = new Location(getWorld(), location.getX() + look.getX() * d, location.getY() + 1.62 + look.getY() * d, location.getZ() + look.getZ() * d).getBlock();
            if(transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType())){
                return block;
            }
        }
        return block;
    }
}
