/*
 * Implements the launchpads command and its tab completion, backed by the plugin config, where
 * each launchpad is a section under LaunchPads keyed by "world,x,y,z". On enable it registers this
 * class and three other listeners as event handlers, and writes the default config when config.yml
 * is missing. A player first picks a pad with select, which stores its key in the static selected
 * map. Delete, edit, type, particle, sound and copy then act on that key, and all but copy drop it
 * when its config section is gone. Delete runs in two steps: the first opens a 200-tick window
 * tracked in three per-player maps, and the second removes the section.
 */
package me.ixvevex.launchpads;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One object serves as command executor, tab completer and listener; its maps are keyed by the
 * Player object, so an entry stays until code removes it.
 */
public class Main extends JavaPlugin implements Listener, TabCompleter{

	/**
	 * Player to the launchpad key they asked to delete. An entry exists only between a first
	 * delete and either its confirmation or the 200-tick timeout, and its presence decides whether
	 * the next delete asks or deletes.
	 */
	HashMap<Player, String> confirmdel = new HashMap<Player, String>();
	
	/**
	 * Player to the "x y z" text of the pending delete. It is kept beside confirmdel so the
	 * mismatch message can name the pad awaiting confirmation, and it is cleared together with it.
	 */
	HashMap<Player, String> deletecords = new HashMap<Player, String>();
	
	/**
	 * Player to the id of the task that ends the pending delete, cancelled when it is confirmed.
	 */
	HashMap<Player, Integer> deletetask = new HashMap<Player, Integer>();
	
	/**
	 * Player to the key of their selected launchpad, e.g. "world,10,64,-5"; public and static so
	 * other classes can read it. It is set by select, cleared by deselect and by a confirmed
	 * delete, and dropped by any command here that finds the key's config section gone.
	 */
	public static HashMap<Player, String> selected = new HashMap<Player, String>();
	
	/**
	 * The creator wand item, built in the constructor; the wand command hands out this stack
	 * through addItem.
	 */
	public static ItemStack wand;
	
	@Override
	public void onEnable(){
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Launchpad enabled!");
		registerEvents();
		// The same object is both executor and tab completer, so onCommand and onTabComplete below
		// handle every use of the command; getCommand gives null when the command is not declared
		// in the plugin description, and this call would then throw.
		getCommand("launchpads").setExecutor(this);
		getCommand("launchpads").setTabCompleter(this);
		// The existence check skips saveDefaultConfig when a config.yml is already present in the
		// data folder.
		if(!new File(getDataFolder(), "config.yml").exists()){
			saveDefaultConfig();
		}
	}
	
	/**
	 * Registers this class plus the CreateLP, Launch and DenyDestroy listeners with the plugin
	 * manager, each constructed with this plugin instance.
	 */
	public void registerEvents(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		pm.registerEvents(new CreateLP(this), this);
		pm.registerEvents(new Launch(this), this);
		pm.registerEvents(new DenyDestroy(this), this);
	}
	
	/**
	 * The wand is built when the plugin object is constructed, which happens before onEnable, so
	 * the static field is set before any command can use it.
	 */
	public Main(){
		 wand = cwand();
	}
	
	/**
	 * Builds a single feather whose name and lore have '&' codes translated to color codes;
	 * addUnsafeEnchantment skips the usual level and item checks, which lets a feather carry an
	 * enchantment and show the glint.
	 */
	private ItemStack cwand()
	{
		final ItemStack wand = new ItemStack(Material.FEATHER, 1);
		final ItemMeta wmeta = wand.getItemMeta();
		wmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6&oLaunchpad creator"));
		wmeta.setLore(Arrays.asList(ChatColor.GREEN + "Right click to create a launchpad.", ChatColor.GREEN + "To edit the launchpad, use \"/lp edit\"."));
		wand.setItemMeta(wmeta);
		wand.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
		return wand;
	}
	
	/**
	 * Completes the first argument from a fixed subcommand list, and the second argument of type,
	 * particle and sound from four plate names or from the Particle and Sound enum names. Matching
	 * is a case-insensitive prefix test, so "pa" yields [particle], and an empty argument yields
	 * the whole list. Each result is sorted. Any other position or subcommand returns null, which
	 * lets Bukkit fall back to its default completion of player names.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String commandLable, String[] args){
        if(cmd.getName().equalsIgnoreCase("launchpads")){
           // Only these main names are offered; the aliases onCommand also accepts (del, remove,
           // sel, desel, copy and the bare page numbers) never appear as suggestions.
           List<String> cmds = Arrays.asList("help", "wand", "edit", "delete", "type", "info", "particle", "sound", "select", "deselect", "reload");
           List<String> cmdss = Lists.newArrayList();
           if(args.length == 1){
               // An empty string is a prefix of every word, so this branch and the else give the
               // same list; the else just skips the test.
               if(!args[0].equals("")){
                   for(String c : cmds){
                       if(c.toLowerCase().startsWith(args[0].toLowerCase()))
                           cmdss.add(c);
                   }
               }
               else{
                   for(String c : cmds)
                       cmdss.add(c);
               }
               // Sorting puts the matches in alphabetical order, e.g. "de" gives [delete,
               // deselect].
               Collections.sort(cmdss);
               return cmdss;
           }
           else if(args.length == 2 && args[0].equalsIgnoreCase("type")){
               // These are the same four names the type subcommand accepts.
               List<String> pptypes = Arrays.asList("wood", "stone", "iron", "gold");
               List<String> pp = Lists.newArrayList();
               if(!args[1].equals("")){
                   for(String p : pptypes){
                       if(p.toLowerCase().startsWith(args[1].toLowerCase()))
                           pp.add(p);
                   }
               }
               else{
                   for(String p : pptypes)
                       pp.add(p);
               }
               Collections.sort(pp);
               return pp;
           }
           else if(args.length == 2 && args[0].equalsIgnoreCase("particle")){
               ArrayList<String> effects = new ArrayList<String>();
               if(!args[1].equals("")){
                   // Names are offered in upper case as the enum defines them, while the prefix
                   // test lowercases both sides; onCommand upper-cases what the player types, so
                   // either case works.
                   for(final Particle e : Particle.values()){
                       if (e.name().toLowerCase().startsWith(args[1].toLowerCase()))
                       {
                          effects.add(e.name());
                       }
                   }
               }
               else{
                   for(final Particle e : Particle.values()){
                       effects.add(e.name());
                   }
               }
               Collections.sort(effects);
               return effects;
           }
           else if(args.length == 2 && args[0].equalsIgnoreCase("sound")){
               ArrayList<String> sounds = new ArrayList<String>();
               if(!args[1].equals("")){
                   for(final Sound e : Sound.values()){
                       if (e.name().toLowerCase().startsWith(args[1].toLowerCase()))
                       {
                          sounds.add(e.name());
                       }
                   }
               }
               else{
                   for(final Sound e : Sound.values()){
                       sounds.add(e.name());
                   }
               }
               Collections.sort(sounds);
               return sounds;
           }
        }
        return null;
    }
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(cmd.getName().equalsIgnoreCase("launchpads")){
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "Only players can use this command!");
				return true;
			}
			Player player = (Player) sender;
			// Per-subcommand maximum argument count: one for wand, info, the delete and deselect
			// aliases, pages 1 and 2 and reload; two for type, help, the select aliases, page 3
			// and copy; three for all. This only sends a warning. The later blocks test exact
			// counts, so "/lp wand x" matches none of them and ends at the final return.
			if(args.length > 3 || (args.length > 1 && (args[0].equalsIgnoreCase("wand") || args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("del") || args[0].equalsIgnoreCase("desel") || args[0].equalsIgnoreCase("deselect") || args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("reload"))) || (args.length > 2 && (args[0].equalsIgnoreCase("type") || args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("sel") || args[0].equalsIgnoreCase("select") || args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("copy")))){
				player.sendMessage(ChatColor.RED + "Too many arguments! Type \"/lp\" for help!");
			}
			// Whitelist of accepted first arguments, compared ignoring case; anything else ends
			// the command here. With no arguments this test is skipped and the help block handles
			// the call.
			if(args.length >= 1 && !args[0].equalsIgnoreCase("wand") && !args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase(null) && !args[0].equalsIgnoreCase("info") && !args[0].equalsIgnoreCase("delete") && !args[0].equalsIgnoreCase("remove") && !args[0].equalsIgnoreCase("edit") && !args[0].equalsIgnoreCase("") && !args[0].equalsIgnoreCase("type") && !args[0].equalsIgnoreCase("del") && !args[0].equalsIgnoreCase("particle") && !args[0].equalsIgnoreCase("sound") && !args[0].equalsIgnoreCase("sel") && !args[0].equalsIgnoreCase("select") && !args[0].equalsIgnoreCase("deselect") && !args[0].equalsIgnoreCase("reload") && !args[0].equalsIgnoreCase("1") && !args[0].equalsIgnoreCase("2") && !args[0].equalsIgnoreCase("3") && !args[0].equalsIgnoreCase("desel") && !args[0].equalsIgnoreCase("copy")){
				player.sendMessage(ChatColor.RED + "Invalid argument! Type \"/lp\" for help!");
				return true;
			}
			// No return follows, but no later block matches a lone "wand", so the final return
			// ends the call.
			if(args.length == 1 && args[0].equalsIgnoreCase("wand")){//Wand
				if(!player.hasPermission("launchpads.cmd.wand")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				player.getInventory().addItem(wand);
				player.sendMessage(ChatColor.GREEN + "There you go, the holy wand of launchpads..");
			}
			// Reached for no arguments, a bare page number 1 to 3, or help with an optional page.
			// The three blocks below pick the page; e.g. "/lp help 2" fails the page-1 test and
			// matches the page-2 test.
			if((args.length == 0) || (args.length == 1 && (args[0].equals("1") || args[0].equals("2") || args[0].equals("3"))) || ((args.length == 1 || args.length == 2) && args[0].equalsIgnoreCase("help"))){//Help command
				if(!player.hasPermission("launchpads.cmd.help")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				// A second argument must be 1, 2 or 3; e.g. "/lp help 4" ends here with the page
				// message.
				if(args.length == 2 && !args[1].equalsIgnoreCase("1") && !args[1].equalsIgnoreCase("2") && !args[1].equalsIgnoreCase("3")){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eCouldn't find that page. The current pages are: &61&e, &62&e."));
					return true;
				}
				// Page 1 is the default: no arguments, "help" alone, "1", or "help 1".
				if(args.length == 0 || (args.length == 1 && (args[0].equalsIgnoreCase("help") || args[0].equals("1"))) || (args.length == 2 && args[1].equalsIgnoreCase("1") && args[0].equalsIgnoreCase("help"))){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&m------------------&a[ &6&lLaunchPads &a]&m-&a[&ePage 1&a]&m----------"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads help [page] &2- &eGives you a list of commands."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads wand &2- &eGives you the magical wand of launchpads."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads select &2- &eSelects the launchpad you want to edit."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads delete &2- &eDeletes the selected launchpad."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads info &2- &ePrints info about the plugin."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&m-------------------------------------------------- "));
					return true;
				}
				if((args.length == 1 && args[0].equals("2")) || (args.length == 2 && args[1].equalsIgnoreCase("2"))){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&m------------------&a[ &6&lLaunchPads &a]&m-&a[&ePage 2&a]&m----------"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads edit &2- &eEdits the launchpad you have selected."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads type &2- &eChanges the type of the pressure_plate."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads particle &2- &eSets particles for your launchpad."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads sound &2- &eSets the sound for your launchpad."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads reload &2- &eReloads the plugin config."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&m-------------------------------------------------- "));
					return true;
				}
				if((args.length == 1 && args[0].equals("3")) || (args.length == 2 && args[1].equalsIgnoreCase("3"))){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&m------------------&a[ &6&lLaunchPads &a]&m-&a[&ePage 3&a]&m----------"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/launchpads copy &2- &eCopies your selected launchpad."));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&m-------------------------------------------------- "));
					return true;
				}
			}
			// Two-step delete of the selected pad. The first call records the pad key and its
			// coordinate text and schedules a task that clears both after 200 ticks (10 seconds at
			// 20 ticks per second). A second call inside that window, with the same pad still
			// selected, cancels the task, removes the section and clears the selection.
			if(args.length == 1 && (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("del"))){//Delete the launchpad.
				if(!player.hasPermission("launchpads.cmd.delete")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				if(!selected.containsKey(player)){
					player.sendMessage(ChatColor.YELLOW + "You don't have any launchpad selected.");
					return true;
				}
				String lap = selected.get(player);
				// A selected key whose section is gone, for example after another player's
				// confirmed delete, is dropped so later commands don't act on it.
				if(getConfig().getConfigurationSection("LaunchPads." + lap) == null){
					player.sendMessage(ChatColor.RED + "The launchpad you have selected doesn't exist. Therefor I will automatically deselect it for you.");
					selected.remove(player);
					return true;
				}
				// getInt returns 0 for a missing key, so a section without X, Y or Z shows 0 in
				// the messages.
				int x = getConfig().getInt("LaunchPads." + lap + ".X");
				int y = getConfig().getInt("LaunchPads." + lap + ".Y");
				int z = getConfig().getInt("LaunchPads." + lap + ".Z");
				// E.g. X 10, Y 64, Z -5 gives "10 64 -5"; this text is used only in messages.
				final String blockloc = x + " " + y + " " + z;
				// Whether a pending entry exists, not its value, decides between asking and
				// deleting; the else branch then checks the value.
				if(!confirmdel.containsKey(player)){
					player.sendMessage(ChatColor.YELLOW + "Are you sure about deleting launchpad at " + ChatColor.GOLD + blockloc + ChatColor.YELLOW + "?");
					player.sendMessage(ChatColor.YELLOW + "Type \"" + ChatColor.GOLD + "/launchpads delete" + ChatColor.YELLOW + "\" again to confirm.");
					player.sendMessage(ChatColor.YELLOW + "You've 10 seconds to confirm.");
					confirmdel.put(player, lap);
					deletecords.put(player, blockloc);
					// The task id is kept so a confirmation can cancel the timeout.
					// scheduleSyncDelayedTask runs the Runnable on the main server thread, the
					// same thread that runs commands, so the maps are never touched by two threads
					// at once.
					deletetask.put(player, Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
						public void run(){
							confirmdel.remove(player);
							deletecords.remove(player);
						}
					}, 200L));//10 sekunder.
					return true;
				}else{
					// If the player selected a different pad after the first delete, the pending
					// pad stays armed and its coordinates are reported; only the timeout clears
					// it.
					if(!lap.equals(confirmdel.get(player))){
						player.sendMessage(ChatColor.RED + "That's not the right launchpad [" + ChatColor.GOLD + deletecords.get(player) + ChatColor.RED + "].");
						return true;
					}
					// deletetask.remove returns the stored Integer, unboxed for cancelTask. An
					// entry exists here because it is always put in the same step as the
					// confirmdel entry.
					Bukkit.getServer().getScheduler().cancelTask(deletetask.remove(player));
					player.sendMessage(ChatColor.YELLOW + "Successfully deleted launchpad at: " + ChatColor.GOLD + blockloc + ChatColor.YELLOW + ".");
					// Setting the path to null removes the whole section with all its settings,
					// and saveConfig then writes the file. confirmdel.get must run before the
					// entry is removed on the next line.
					getConfig().set("LaunchPads." + confirmdel.get(player), null);
					confirmdel.remove(player);
					deletecords.remove(player);
					saveConfig();
					selected.remove(player);
					return true;
				}
			}
			// Prints the version from the plugin description file, followed by a credit line.
			if(args.length == 1 && args[0].equalsIgnoreCase("info")){//Info about AdvancedLaunchPads.
				if(!player.hasPermission("launchpads.cmd.info")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[ &6&lLaunchPads &a] &eversion: &6" + getDescription().getVersion()));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eBy: &3Alex Doe"));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
				return true;
			}
			// Sets LaunchPower, and with a third argument also LaunchHeight, of the selected pad.
			// Values must pass isDouble, are capped at 1000 unless the Unsafe-Values flag is true,
			// and trigger a warning from 100 up. The typed strings are stored as they are, e.g.
			// "2.5", rather than the parsed numbers.
			if((args.length == 1 || args.length == 2 || args.length == 3) && args[0].equalsIgnoreCase("edit")){//Edit.
				if(!player.hasPermission("launchpads.cmd.edit")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				if(!selected.containsKey(player)){
					player.sendMessage(ChatColor.YELLOW + "You don't have any launchpad selected.");
					return true;
				}
				String lap = selected.get(player);
				if(getConfig().getConfigurationSection("LaunchPads." + lap) == null){
					player.sendMessage(ChatColor.RED + "The launchpad you have selected doesn't exist. Therefor I will automatically deselect it for you.");
					selected.remove(player);
					return true;
				}
				if(args.length == 1){
					player.sendMessage(ChatColor.YELLOW + "Please enter values: ");
					player.sendMessage(ChatColor.YELLOW + "\"" + ChatColor.GOLD + "/launchpads edit <launchMultiplier> [heightpower]" + ChatColor.YELLOW + "\"");
				}else{
					// getBoolean gives false when Unsafe-Values is absent, so the cap applies by
					// default.
					boolean unsafe = getConfig().getBoolean("Unsafe-Values");
					if(args.length == 2){
						if(!isDouble(args[1])){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&ePlease specify a &nnumber"));
							return true;
						}
						Double arg1 = Double.valueOf(args[1]);
						// E.g. 1000 is accepted and 1000.5 is refused unless Unsafe-Values is
						// true; a value from 100 to 1000 is saved but followed by the warning.
						if(arg1 > 1000 && !unsafe){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[Denied] &oThe max limit is set to 1000."));
							return true;
						}
						getConfig().set("LaunchPads." + lap + ".LaunchPower", args[1]);
						saveConfig();
						player.sendMessage(ChatColor.YELLOW + "Changed launchMultiplier of " + ChatColor.GOLD + lap + ChatColor.YELLOW + " to " + ChatColor.GOLD + args[1]);
						if(arg1 >= 100){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[Warning] &oNumbers bigger than 100 is neither needed or recommended to use."));
						}
					}
					// With three arguments both values must parse, and either one above 1000
					// blocks both from being saved.
					if(args.length == 3){
						if(!isDouble(args[2]) || !isDouble(args[1])){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&ePlease specify a &nnumber"));
							return true;
						}
						Double arg1 = Double.valueOf(args[1]);
						Double arg2 = Double.valueOf(args[2]);
						if((arg1 > 1000 || arg2 > 1000) && !unsafe){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[Denied] &oThe max limit is set to 1000."));
							return true;
						}
						getConfig().set("LaunchPads." + lap + ".LaunchPower", args[1]);
						getConfig().set("LaunchPads." + lap + ".LaunchHeight", args[2]);
						saveConfig();
						player.sendMessage(ChatColor.YELLOW + "Changed launchMultiplier of " + ChatColor.GOLD + lap + ChatColor.YELLOW + " to " + ChatColor.GOLD + args[1]);
						player.sendMessage(ChatColor.YELLOW + "Changed launchHeight of " + ChatColor.GOLD + lap + ChatColor.YELLOW + " to " + ChatColor.GOLD + args[2]);
						if(arg1 >= 100 || arg2 >= 100){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[Warning] &oNumbers bigger than 100 is neither needed or recommended to use."));
						}
					}
				}
			}
			// Replaces the block at the selected pad's stored position with the chosen plate
			// material; only the block in the world changes and nothing is written to the config.
			if((args.length == 1 || args.length == 2) && args[0].equalsIgnoreCase("type")){
				if(!player.hasPermission("launchpads.cmd.type")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				if(!selected.containsKey(player)){
					player.sendMessage(ChatColor.YELLOW + "You don't have any launchpad selected.");
					return true;
				}
				String lap = selected.get(player);
				if(getConfig().getConfigurationSection("LaunchPads." + lap) == null){
					player.sendMessage(ChatColor.RED + "The launchpad you have selected doesn't exist. Therefor I will automatically deselect it for you.");
					selected.remove(player);
					return true;
				}
				// The position is rebuilt from the section's World, X, Y and Z values, not by
				// parsing the key.
				World world = Bukkit.getServer().getWorld(getConfig().getString("LaunchPads." + lap + ".World"));
				int x = getConfig().getInt("LaunchPads." + lap + ".X");
				int y = getConfig().getInt("LaunchPads." + lap + ".Y");
				int z = getConfig().getInt("LaunchPads." + lap + ".Z");
				Location platelocation = new Location(world, x, y, z);
				if(args.length == 1){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&ePlease specify &opressure_plate&e type. [&6wood/stone/iron/gold&e]."));
					player.sendMessage(ChatColor.YELLOW + "\"" + ChatColor.GOLD + "/launchpads type <type>" + ChatColor.YELLOW + "\"");
					return true;
				}
				// Names match ignoring case, e.g. "IRON" sets IRON_PLATE.
				if(args[1].equalsIgnoreCase("wood") || args[1].equalsIgnoreCase("stone") || args[1].equalsIgnoreCase("iron") || args[1].equalsIgnoreCase("gold")){
					if(args[1].equalsIgnoreCase("wood")){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eChanging plate to &6&oWood&e."));
						platelocation.getBlock().setType(Material.WOOD_PLATE);
						return true;
					}
					if(args[1].equalsIgnoreCase("stone")){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eChanging plate to &6&oStone&e."));
						platelocation.getBlock().setType(Material.STONE_PLATE);
						return true;
					}
					if(args[1].equalsIgnoreCase("iron")){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eChanging plate to &6&oIron&e."));
						platelocation.getBlock().setType(Material.IRON_PLATE);
						return true;
					}
					if(args[1].equalsIgnoreCase("gold")){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eChanging plate to &6&oGold&e."));
						platelocation.getBlock().setType(Material.GOLD_PLATE);
						return true;
					}
				}else{
					player.sendMessage(ChatColor.RED + "Invalid pressure_plate type.");
					return true;
				}
			}
			// Stores the particle's enum name in upper case as the pad's Particle value, or an
			// empty string for "none", and optionally ParticleAmount. The particle is saved before
			// the amount is checked, so a rejected amount still leaves the new particle set.
			if((args.length == 1 || args.length == 2 || args.length == 3) && args[0].equalsIgnoreCase("particle")){//Particle
				if(!player.hasPermission("launchpads.cmd.particle")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				if(!selected.containsKey(player)){
					player.sendMessage(ChatColor.YELLOW + "You don't have any launchpad selected.");
					return true;
				}
				String lap = selected.get(player);
				if(getConfig().getConfigurationSection("LaunchPads." + lap) == null){
					player.sendMessage(ChatColor.RED + "The launchpad you have selected doesn't exist. Therefor I will automatically deselect it for you.");
					selected.remove(player);
					return true;
				}
				if(args.length == 1){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&ePlease specify particle. To remove the particles, use \"none\"."));
					player.sendMessage(ChatColor.YELLOW + "\"" + ChatColor.GOLD + "/launchpads particle <particle> [amount]" + ChatColor.YELLOW + "\"");
					return true;
				}
				// The match is case-sensitive and needs exactly two arguments; e.g. "none 5" goes
				// on to the enum lookup.
				if(args.length == 2 && args[1].equals("none")){
					getConfig().set("LaunchPads." + lap + ".Particle", "");
					saveConfig();
					player.sendMessage(ChatColor.YELLOW + "Removed " + ChatColor.GOLD + lap + ChatColor.YELLOW + "'s particles.");
					return true;
				}
				// valueOf throws IllegalArgumentException for an unknown name; the call exists
				// only for that check and its result is discarded.
				try{
				    Particle.valueOf(args[1].toUpperCase());
				}catch(Exception ex){
				    player.sendMessage("That spesific particle doesn't exist!");
				    return true;
				}
				// Upper-casing makes the stored value the exact enum constant name, e.g. "flame"
				// is saved as FLAME.
				getConfig().set("LaunchPads." + lap + ".Particle", args[1].toUpperCase());
				saveConfig();
				player.sendMessage(ChatColor.YELLOW + "Changed " + ChatColor.GOLD + lap + ChatColor.YELLOW + "'s particles to " + ChatColor.GOLD + args[1].toUpperCase());
				if(args.length == 3){
					// StringUtils.isNumeric accepts only digit characters, so signs, decimal
					// points and spaces are refused, e.g. "-5" or "2.5".
					if(!StringUtils.isNumeric(args[2])){
						player.sendMessage(ChatColor.RED + "The amount cannot contain any letters/symbols but numbers!");
						player.sendMessage(ChatColor.YELLOW + "\"" + ChatColor.GOLD + "/launchpads particle <particle> [amount]" + ChatColor.YELLOW + "\"");
						return true;
					}
					boolean unsafe = getConfig().getBoolean("Unsafe-Values");
					int arg2;
					try{
						// Text made only of digits can still exceed the int range, e.g.
						// 3000000000, which makes valueOf throw; that case is reported as too big.
						arg2 = Integer.valueOf(args[2]);
					}catch(NumberFormatException ex){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[Denied] &oThe amount is too big."));
						return true;
					}
					// Amounts up to 1000 pass; larger ones need Unsafe-Values. The typed string is
					// stored rather than the parsed int.
					if(arg2 > 1000 && !unsafe){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[Denied] &oThe max limit is set to 1000."));
						return true;
					}
					getConfig().set("LaunchPads." + lap + ".ParticleAmount", args[2]);
					saveConfig();
					player.sendMessage(ChatColor.YELLOW + "It will now appear " + args[2] + " particles every time the launchpad is being used.");
					return true;
				}
			}
			// Follows the same flow as particle, using the Sound enum and the Sound value. The
			// optional third argument is SoundVolume, checked with isDouble and capped at 10
			// whatever Unsafe-Values says.
			if((args.length == 1 || args.length == 2 || args.length == 3) && args[0].equalsIgnoreCase("sound")){
				if(!player.hasPermission("launchpads.cmd.sound")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				if(!selected.containsKey(player)){
					player.sendMessage(ChatColor.YELLOW + "You don't have any launchpad selected.");
					return true;
				}
				String lap = selected.get(player);
				if(getConfig().getConfigurationSection("LaunchPads." + lap) == null){
					player.sendMessage(ChatColor.RED + "The launchpad you have selected doesn't exist. Therefor I will automatically deselect it for you.");
					selected.remove(player);
					return true;
				}
				if(args.length == 1){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&ePlease specify sound. To remove the sound, use \"none\"."));
					player.sendMessage(ChatColor.YELLOW + "\"" + ChatColor.GOLD + "/launchpads sound <sound> [volume]" + ChatColor.YELLOW + "\"");
					return true;
				}
				if(args.length == 2 && args[1].equals("none")){
					getConfig().set("LaunchPads." + lap + ".Sound", "");
					saveConfig();
					player.sendMessage(ChatColor.YELLOW + "Removed " + ChatColor.GOLD + lap + ChatColor.YELLOW + "'s sounds.");
					return true;
				}
				try{
				    Sound.valueOf(args[1].toUpperCase());
				}catch(Exception ex){
				    player.sendMessage("That spesific sound doesn't exist!");
				    return true;
				}
				getConfig().set("LaunchPads." + lap + ".Sound", args[1].toUpperCase());
				saveConfig();
				player.sendMessage(ChatColor.YELLOW + "Changed " + ChatColor.GOLD + lap + ChatColor.YELLOW + "'s sound to " + ChatColor.GOLD + args[1].toUpperCase());
				if(args.length == 3){
					if(!isDouble(args[2])){
						player.sendMessage(ChatColor.RED + "The volume cannot contain any letters/symbols but numbers!");
						return true;
					}
					Double arg2 = Double.valueOf(args[2]);
					// E.g. 10 is accepted and 10.5 refused; the typed string is stored.
					if(arg2 > 10){
						player.sendMessage(ChatColor.RED + "The maximun volume is 10 and cannot be changed.");
						return true;
					}
					getConfig().set("LaunchPads." + lap + ".SoundVolume", args[2]);
					saveConfig();
					player.sendMessage(ChatColor.YELLOW + "The volume was set to " + args[2] + ".");
					return true;
				}
			}
			// With one argument the pad is the block the player looks at; with two it is a key
			// typed exactly as stored. The chosen key replaces any earlier selection.
			if((args.length == 1 || args.length == 2) && (args[0].equalsIgnoreCase("select") || args[0].equalsIgnoreCase("sel"))){
				if(!player.hasPermission("launchpads.cmd.select")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				if(args.length == 1){
					// A null set makes only air see-through, so the first non-air block within 10
					// blocks along the player's line of sight is taken.
					Block blocktarget = player.getTargetBlock(null, 10);
					String w = blocktarget.getLocation().getWorld().getName();
					int x = blocktarget.getLocation().getBlockX();
					int y = blocktarget.getLocation().getBlockY();
					int z = blocktarget.getLocation().getBlockZ();
					// Builds the launchpad key by joining the world name and block coordinates
					// with commas. For example, world "world" at 10, 64, -5 gives
					// "world,10,64,-5". The config sections under LaunchPads are looked up by this
					// same string.
					String loc = w + "," + x + "," + y + "," + z;
					// Any of these four plates is accepted even without a config section, and a
					// block that has a section is accepted whatever it now is. A key selected
					// without a section is caught by the existence check in the later commands.
					if(blocktarget.getType() == Material.IRON_PLATE || blocktarget.getType() == Material.GOLD_PLATE || blocktarget.getType() == Material.STONE_PLATE || blocktarget.getType() == Material.WOOD_PLATE || getConfig().getConfigurationSection("LaunchPads." + loc) != null){
						// Re-selecting the same pad only adds a note; the put below runs anyway.
						if(selected.containsKey(player) && selected.get(player).equals(loc)){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eYou already have that launchpad selected but I will let you select it again anyway."));
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eSelected launchpad &a[ &6" + loc + "&a ]&e."));
						selected.put(player, loc);
						return true;
					}else{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eYou have to either specify a launchpad or look at one."));
						player.sendMessage(ChatColor.YELLOW + "\"" + ChatColor.GOLD + "/launchpads select [launchpad]" + ChatColor.YELLOW + "\"");
						return true;
					}
				}
				if(args.length == 2){
					// A typed name must match an existing section key exactly, e.g. "world,10,64,-5".
					if(getConfig().getConfigurationSection("LaunchPads." + args[1]) == null){
						player.sendMessage(ChatColor.RED + "Couldn't find any launchpad with that name.");
						return true;
					}
					if(selected.containsKey(player) && selected.get(player).equals(args[1])){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eYou already have that launchpad selected but I will let you select it again anyway."));
					}
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eSelected launchpad &a[ &6" + args[1] + "&a ]&e."));
					selected.put(player, args[1]);
					return true;
				}
			}
			// Removes only this player's selection; pending deletes and copied keys are left as
			// they are.
			if(args.length == 1 && (args[0].equalsIgnoreCase("deselect") || args[0].equalsIgnoreCase("desel"))){
				if(!player.hasPermission("launchpads.cmd.deselect")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				if(!selected.containsKey(player)){
					player.sendMessage(ChatColor.YELLOW + "You don't have any launchpad selected.");
					return true;
				}
				player.sendMessage(ChatColor.YELLOW + "Deselescted launchpad.");
				selected.remove(player);
				return true;
			}
			// The name passed to getPlugin must be the one in this plugin's description for the
			// reload to reach the config the other commands read; reloadConfig re-reads the file
			// from disk.
			if(args.length == 1 && (args[0].equalsIgnoreCase("reload"))){
				if(!player.hasPermission("launchpads.cmd.reload")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				player.sendMessage(ChatColor.GREEN + "Reloading AdvancedLaunchPads...");
				Bukkit.getServer().getPluginManager().getPlugin("AdvancedLaunchPads").reloadConfig();
				player.sendMessage(ChatColor.GREEN + "Reload complete.");
			}
			// CreateLP.copied is a static map in that listener class; this block only fills it
			// with the selected key, replacing any earlier copy.
			if(args.length == 1 && (args[0].equalsIgnoreCase("copy"))){
				if(!player.hasPermission("launchpads.cmd.copy")){
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					return true;
				}
				if(!selected.containsKey(player)){
					player.sendMessage(ChatColor.YELLOW + "You don't have any launchpad selected.");
					return true;
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eCopied launchpad: &6" + selected.get(player)));
				CreateLP.copied.put(player, selected.get(player));
			}
		}
		// Returning true in every path keeps Bukkit from printing the command's usage text.
		return true;
	}
	
	/**
	 * Accepts whatever Double.parseDouble accepts, including signs, decimals, exponents such as
	 * "1e3" and surrounding whitespace; any NumberFormatException becomes false.
	 */
	public boolean isDouble(String s){
		try{
			Double.parseDouble(s);
			return true;
		}
		catch (NumberFormatException e){
			return false;
		}
	}
	
}
