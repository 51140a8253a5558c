// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

// Runs each task on the server's thread once its delay in ticks has passed.
public class BukkitScheduler {
    private static class Task {
        final Runnable runnable;
        final long dueTick;
        Task(Runnable runnable, long dueTick){
            this.runnable = runnable;
            this.dueTick = dueTick;
        }
    }
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private long currentTick;
    private int lastId;
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay){
        tasks.put(++lastId, new Task(task, currentTick + Math.max(delay, 1)));
        return lastId;
    }
    public void cancelTask(int id){
        tasks.remove(id);
    }
    public void tick(){
        currentTick++;
        for(Map.Entry<Integer, Task> task : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())){
            // A task cancelled by one that ran before it in this tick is gone from the map.
            if(task.getValue().dueTick <= currentTick && tasks.remove(task.getKey()) != null){
                task.getValue().runnable.run();
            }
        }
    }
}
