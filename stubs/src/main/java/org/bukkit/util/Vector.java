// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.util;

public class Vector {
    private final double x, y, z;
    public Vector(double x, double y, double z){
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public Vector multiply(double m){
        return new Vector(x * m, y * m, z * m);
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
}
