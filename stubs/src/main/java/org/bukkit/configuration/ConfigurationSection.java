// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// A section of a YAML config; paths are keys joined by dots, and a section is a nested map.
public class ConfigurationSection {
    private final Map<String, Object> values;
    private ConfigurationSection(Map<String, Object> values){
        this.values = values;
    }
    public static ConfigurationSection load(File file){
        if(!file.exists()){
            return new ConfigurationSection(new LinkedHashMap<String, Object>());
        }
        try(InputStream in = new FileInputStream(file)){
            Map<String, Object> values = new Yaml().load(in);
            return new ConfigurationSection(values == null ? new LinkedHashMap<String, Object>() : values);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    public void save(File file){
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try{
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new Yaml(options).dump(values).getBytes(StandardCharsets.UTF_8));
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    private Object get(String path){
        Object value = values;
        for(String key : path.split("\\.")){
            if(!(value instanceof Map)){
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path){
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }
    // Any value but a section, as text; a number typed into the file reads back as its text.
    public String getString(String path){
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }
    public int getInt(String path){
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
    public boolean getBoolean(String path){
        return Boolean.TRUE.equals(get(path));
    }
    // Makes the sections on the way; a null value removes the entry.
    @SuppressWarnings("unchecked")
    public void set(String path, Object value){
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for(int i = 0; i < keys.length - 1; i++){
            if(!(section.get(keys[i]) instanceof Map)){
                if(value == null){
                    return;
                }
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if(value == null){
            section.remove(keys[keys.length - 1]);
        }else{
            section.put(keys[keys.length - 1], value);
        }
    }
}
