// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// What a plug-in's plugin.yml says: name, version, main class and commands.
public class PluginDescriptionFile {
    private final Map<String, Object> yaml;
    public PluginDescriptionFile(InputStream stream){
        yaml = new Yaml().load(stream);
    }
    public String getName(){
        return String.valueOf(yaml.get("name"));
    }
    public String getVersion(){
        return String.valueOf(yaml.get("version"));
    }
    public String getMain(){
        return String.valueOf(yaml.get("main"));
    }
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands(){
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.get("commands");
        return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : commands;
    }
}
