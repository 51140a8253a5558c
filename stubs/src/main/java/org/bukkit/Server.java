// Stands in for the Bukkit server so the plug-in can run here; not the real server. One world named "world" and one
// online player in it, played from a console: see the README for its lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public class Server {
    private final PrintStream out;
    private final World world = new World("world");
    private final Player player = new Player("Player", new Location(world, 0.5, 64, 0.5));
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final CommandSender console = new CommandSender(){
        @Override
        public void sendMessage(String message){
            log(message);
        }
    };

    // Loads and enables every plug-in jar in folder/plugins, each in its own class loader, with plugins/<name>/ as
    // its data folder.
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        File[] jars = new File(folder, "plugins").listFiles();
        for(File jar : jars == null ? new File[0] : jars){
            if(!jar.getName().endsWith(".jar")){
                continue;
            }
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(jar.getParentFile(), description.getName()));
            pluginManager.addPlugin(description.getName(), plugin);
            for(Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()){
                PluginCommand pluginCommand = new PluginCommand(command.getKey());
                commands.put(command.getKey(), pluginCommand);
                Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
                for(Object alias : aliases instanceof List ? (List<?>) aliases : Collections.emptyList()){
                    commands.put(alias.toString(), pluginCommand);
                }
            }
            plugin.onEnable();
        }
    }

    public CommandSender getConsoleSender(){
        return console;
    }
    public PluginManager getPluginManager(){
        return pluginManager;
    }
    public BukkitScheduler getScheduler(){
        return scheduler;
    }
    public World getWorld(String name){
        return world.getName().equals(name) ? world : null;
    }
    public PluginCommand getPluginCommand(String name){
        return commands.get(name);
    }

    // Prints a message without its colour codes.
    public void log(String message){
        out.println(message.replaceAll(ChatColor.COLOR_CHAR + ".", ""));
    }

    public void tick(int ticks){
        for(int i = 0; i < ticks; i++){
            scheduler.tick();
        }
    }

    // Carries out one console line; an error in it or in the plug-in is printed, and the server goes on.
    public void console(String line){
        String[] words = line.trim().split(" +");
        try{
            if(line.startsWith("/")){
                String[] args = line.substring(1).split(" ");
                PluginCommand command = commands.get(args[0]);
                if(command == null){
                    log("Unknown command.");
                }else{
                    command.execute(player, args[0], Arrays.copyOfRange(args, 1, args.length));
                }
            }else if(line.startsWith("tab /")){
                String[] args = line.substring(5).split(" ", -1);
                PluginCommand command = commands.get(args[0]);
                // Where the plug-in's completer gives null, this stub answers with the player's
                // name whatever was typed, while Bukkit offers only the names of online players
                // that start with the last word.
                List<String> completions = command == null ? null : command.tabComplete(player, args[0], Arrays.copyOfRange(args, 1, args.length));
                log(String.valueOf(completions == null ? Collections.singletonList(player.getName()) : completions));
            }else if(words[0].equals("block")){
                block(words).setType(Material.valueOf(words[4]));
            }else if(words[0].equals("click")){
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.HAND, block(words)));
            }else if(words[0].equals("break")){
                BlockBreakEvent event = new BlockBreakEvent(block(words), player);
                pluginManager.callEvent(event);
                if(!event.isCancelled()){
                    event.getBlock().setType(Material.AIR);
                }
                log(event.isCancelled() ? "break cancelled" : "block broken");
            }else if(words[0].equals("move")){
                float yaw = words.length > 4 ? Float.parseFloat(words[4]) : 0;
                float pitch = words.length > 5 ? Float.parseFloat(words[5]) : 0;
                player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), yaw, pitch));
                player.setVelocity(new Vector(0, 0, 0));
                // The event fires for every move line, even to the spot the player already stands
                // on, while a Bukkit server fires it only when the player's position or facing
                // changes; the tests rely on this to step onto the same pad again.
                pluginManager.callEvent(new PlayerMoveEvent(player));
                Vector v = player.getVelocity();
                log("velocity (" + Location.number(v.getX()) + ", " + Location.number(v.getY()) + ", " + Location.number(v.getZ()) + ")");
            }else if(words[0].equals("hold")){
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
            }else if(words[0].equals("op") || words[0].equals("deop")){
                player.setOp(words[0].equals("op"));
            }else if(commands.containsKey(words[0])){
                commands.get(words[0]).execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
            }else{
                log("Unknown console line: " + line);
            }
        }catch(RuntimeException e){
            log("Error in \"" + line + "\": " + e);
        }
    }
    private Block block(String[] words){
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    // Starts in the working folder and ticks 20 times a second; console lines run on the same thread as the ticks.
    public static void main(String[] args) throws Exception {
        final Server server = new Server(new File("."), System.out);
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.scheduleAtFixedRate(new Runnable(){
            @Override
            public void run(){
                server.tick(1);
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()){
            final String command = line;
            thread.submit(new Runnable(){
                @Override
                public void run(){
                    server.console(command);
                }
            }).get();
        }
        thread.shutdownNow();
    }
}
