// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.command;

public class Command {
    private final String name;
    public Command(String name){
        this.name = name;
    }
    public String getName(){
        return name;
    }
}
