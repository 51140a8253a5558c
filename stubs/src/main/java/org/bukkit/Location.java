// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit;

import java.math.BigDecimal;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private final double x, y, z;
    private final float yaw, pitch;
    public Location(World world, double x, double y, double z){
        this(world, x, y, z, 0, 0);
    }
    public Location(World world, double x, double y, double z, float yaw, float pitch){
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
    public World getWorld(){
        return world;
    }
    public double getX(){
        return x;
    }
    public double getY(){
        return y;
    }
    public double getZ(){
        return z;
    }
    public int getBlockX(){
        return (int) Math.floor(x);
    }
    public int getBlockY(){
        return (int) Math.floor(y);
    }
    public int getBlockZ(){
        return (int) Math.floor(z);
    }
    public Block getBlock(){
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }
    // Yaw 0 faces +Z and 90 faces -X; pitch 90 faces straight down.
    public Vector getDirection(){
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        return new Vector(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }
    @Override
    public String toString(){
        return world.getName() + " " + number(x) + " " + number(y) + " " + number(z);
    }
    // Rounds to three decimals and drops trailing zeros, so 2.0 prints as 2 and -1.2E-16 as 0.
    static String number(double value){
        return BigDecimal.valueOf(Math.round(value * 1000), 3).stripTrailingZeros().toPlainString();
    }
}
