// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
    public void addPlugin(String name, Plugin plugin){
        plugins.put(name, plugin);
    }
    public Plugin getPlugin(String name){
        return plugins.get(name);
    }
    public void registerEvents(Listener listener, Plugin plugin){
        for(Method method : listener.getClass().getMethods()){
            if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1){
                handlers.add(new AbstractMap.SimpleEntry<Listener, Method>(listener, method));
            }
        }
    }
    // Hands the event to every handler that takes its type; a handler that throws is reported and the rest still run.
    public void callEvent(Object event){
        for(Map.Entry<Listener, Method> handler : handlers){
            if(handler.getValue().getParameterTypes()[0].isInstance(event)){
                try{
                    handler.getValue().invoke(handler.getKey(), event);
                }catch(InvocationTargetException e){
                    Bukkit.getServer().log("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                }catch(IllegalAccessException e){
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
