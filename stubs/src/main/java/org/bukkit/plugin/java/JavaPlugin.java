// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ConfigurationSection config;
    // Called by the server once it has made the plug-in, before onEnable.
    public final void init(Server server, PluginDescriptionFile description, File dataFolder){
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }
    public void onEnable(){
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        return false;
    }
    public Server getServer(){
        return server;
    }
    public PluginCommand getCommand(String name){
        return server.getPluginCommand(name);
    }
    public PluginDescriptionFile getDescription(){
        return description;
    }
    public File getDataFolder(){
        return dataFolder;
    }
    // Loaded from the data folder's config.yml on first use.
    public ConfigurationSection getConfig(){
        if(config == null){
            reloadConfig();
        }
        return config;
    }
    @Override
    public void reloadConfig(){
        config = ConfigurationSection.load(new File(dataFolder, "config.yml"));
    }
    public void saveConfig(){
        getConfig().save(new File(dataFolder, "config.yml"));
    }
    // Copies the config.yml inside the plug-in's jar into the data folder, unless one is there already.
    public void saveDefaultConfig(){
        File file = new File(dataFolder, "config.yml");
        if(file.exists()){
            return;
        }
        try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")){
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
}
