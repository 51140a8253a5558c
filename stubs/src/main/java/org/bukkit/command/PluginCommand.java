// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit.command;

import java.util.List;

// A command from a plug-in's plugin.yml; the server hands it what the player types under its name or an alias.
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;
    public PluginCommand(String name){
        super(name);
    }
    public void setExecutor(CommandExecutor executor){
        this.executor = executor;
    }
    public void setTabCompleter(TabCompleter completer){
        this.completer = completer;
    }
    public boolean execute(CommandSender sender, String label, String[] args){
        return executor != null && executor.onCommand(sender, this, label, args);
    }
    // Null where no completer is set or it leaves the choice to the server.
    public List<String> tabComplete(CommandSender sender, String alias, String[] args){
        return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
    }
}
