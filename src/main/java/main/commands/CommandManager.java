/*
 * Routes /rpgwarp arguments to registered SubCommand handlers kept in five groups: a top-level
 * group keyed by an empty group name, plus the sign, item, portal and dynmap groups. Handlers
 * describe themselves by calling setDescription, setUsage and setPermisson with the same name and
 * group used in registerNewCommand. All of this lives in static maps, so every CommandManager
 * instance sees the same data. onCommand first tries args[0] as a top-level name, then treats
 * args[0] as a group and args[1] as a name inside it, checks the stored permission and hands the
 * full args array to the handler.
 */
package main.commands;

import java.util.ArrayList;
import java.util.HashMap;

import main.RPGWarp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Deals with manageing executor for subcommands.
 */
public class CommandManager implements CommandExecutor {
	/**
	 * Handlers for each group, keyed by the exact command name; lookups here are case-sensitive
	 * even though group names are matched ignoring case.
	 */
	private static HashMap<String, SubCommand> registry = new HashMap<String, SubCommand>();
	private static HashMap<String, SubCommand> signregistry = new HashMap<String, SubCommand>();
	private static HashMap<String, SubCommand> itemregistry = new HashMap<String, SubCommand>();
	private static HashMap<String, SubCommand> portalregistry = new HashMap<String, SubCommand>();
	private static HashMap<String, SubCommand> dynmapregistry = new HashMap<String, SubCommand>();
	/**
	 * Names for each group in registration order, kept beside the maps; registering a name twice
	 * overwrites the map entry but appends the name to the list again.
	 */
	private static ArrayList<String> registrylist = new ArrayList<String>();
	private static ArrayList<String> signregistrylist = new ArrayList<String>();
	private static ArrayList<String> itemregistrylist = new ArrayList<String>();
	private static ArrayList<String> portalregistrylist = new ArrayList<String>();
	private static ArrayList<String> dynmapregistrylist = new ArrayList<String>();
	/**
	 * Help text for each group and name, filled by each handler's constructor and read back by
	 * getDescription.
	 */
	private static HashMap<String, String> description = new HashMap<String, String>();
	private static HashMap<String, String> signdescription = new HashMap<String, String>();
	private static HashMap<String, String> itemdescription = new HashMap<String, String>();
	private static HashMap<String, String> portaldescription = new HashMap<String, String>();
	private static HashMap<String, String> dynmapdescription = new HashMap<String, String>();
	/**
	 * Usage lines for each group and name; handlers send these back when their argument count is
	 * wrong.
	 */
	private static HashMap<String, String> usage = new HashMap<String, String>();
	private static HashMap<String, String> signusage = new HashMap<String, String>();
	private static HashMap<String, String> itemusage = new HashMap<String, String>();
	private static HashMap<String, String> portalusage = new HashMap<String, String>();
	private static HashMap<String, String> dynmapusage = new HashMap<String, String>();
	/**
	 * Permission nodes for each group and name; a name with no entry here still runs for everyone,
	 * with only a logged warning.
	 */
	private static HashMap<String, String> permissions = new HashMap<String, String>();
	private static HashMap<String, String> signpermissions = new HashMap<String, String>();
	private static HashMap<String, String> itempermissions = new HashMap<String, String>();
	private static HashMap<String, String> portalpermissions = new HashMap<String, String>();
	private static HashMap<String, String> dynmappermissions = new HashMap<String, String>();
	/**
	 * Last constructed manager; the constructor overwrites it, so creating a second instance
	 * replaces what getInstance returns while the static tables stay shared.
	 */
	private static CommandManager instance;
	
	private RPGWarp plugin;

	public CommandManager(RPGWarp plugin) {
		instance = this;
		this.plugin = plugin;
	}

	/**
	 * Creates a manager on the first call using RPGWarp.getMainClass(), so subcommands can fetch
	 * it from their field initializers even if none has been built yet.
	 */
	public static CommandManager getInstance() {
		if (instance == null) {
			instance = new CommandManager(RPGWarp.getMainClass());
		}
		return instance;
	}

	/**
	 * Adds a handler to the group named by sub, compared ignoring case; an empty sub means top
	 * level. Any other sub value is silently dropped, so that command would later report as not
	 * existing.
	 */
	public void registerNewCommand(String name, String sub, SubCommand cmd) {
		if (sub.equalsIgnoreCase("sign")) {
			signregistry.put(name, cmd);
			signregistrylist.add(name);
		} else if (sub.equalsIgnoreCase("item")) {
			itemregistry.put(name, cmd);
			itemregistrylist.add(name);
		} else if (sub.equalsIgnoreCase("portal")) {
			portalregistry.put(name, cmd);
			portalregistrylist.add(name);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			dynmapregistry.put(name, cmd);
			dynmapregistrylist.add(name);
		} else if (sub.equalsIgnoreCase("")) {
			registry.put(name, cmd);
			registrylist.add(name);
		}
	}
	
	/**
	 * Uses the same group selection as registerNewCommand, and unrecognised groups are ignored;
	 * because the tables are independent, a permission can be set before or after the handler is
	 * registered.
	 */
	public void setPermisson(String name, String sub, String permission) {
		if (sub.equalsIgnoreCase("sign")) {
			signpermissions.put(name, permission);
		} else if (sub.equalsIgnoreCase("item")) {
			itempermissions.put(name, permission);
		} else if (sub.equalsIgnoreCase("portal")) {
			portalpermissions.put(name, permission);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			dynmappermissions.put(name, permission);
		} else if (sub.equalsIgnoreCase("")) {
			permissions.put(name, permission);
		}
	}
	
	/**
	 * Unlike the setters, any unrecognised group falls through to the top-level table, so
	 * getPermission("x", "foo") reads the top-level entry for x; a missing entry gives null.
	 */
	public String getPermission(String name, String sub) {
		if (sub.equalsIgnoreCase("sign")) {
			return signpermissions.get(name);
		} else if (sub.equalsIgnoreCase("item")) {
			return itempermissions.get(name);
		} else if (sub.equalsIgnoreCase("portal")) {
			return portalpermissions.get(name);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			return dynmappermissions.get(name);
		} else {
			return permissions.get(name);
		}
	}
	
	/**
	 * Returns the live list itself, so a caller that changes it changes the order every other
	 * reader sees; unknown groups give the top-level list.
	 */
	public ArrayList<String> getRegistryList(String sub) {
		if (sub.equalsIgnoreCase("sign")) {
			return signregistrylist;
		} else if (sub.equalsIgnoreCase("item")) {
			return itemregistrylist;
		} else if (sub.equalsIgnoreCase("portal")) {
			return portalregistrylist;
		} else if (sub.equalsIgnoreCase("dynmap")) {
			return dynmapregistrylist;
		} else {
			return registrylist;
		}
	}

	public void setDescription(String name, String sub, String description) {
		if (sub.equalsIgnoreCase("sign")) {
			signdescription.put(name, description);
		} else if (sub.equalsIgnoreCase("item")) {
			itemdescription.put(name, description);
		} else if (sub.equalsIgnoreCase("portal")) {
			portaldescription.put(name, description);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			dynmapdescription.put(name, description);
		} else if (sub.equalsIgnoreCase("")) {
			CommandManager.description.put(name, description);
		}
	}
	
	public String getDescription(String name, String sub) {
		if (sub.equalsIgnoreCase("sign")) {
			return signdescription.get(name);
		} else if (sub.equalsIgnoreCase("item")) {
			return itemdescription.get(name);
		} else if (sub.equalsIgnoreCase("portal")) {
			return portaldescription.get(name);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			return dynmapdescription.get(name);
		} else {
			return description.get(name);
		}
	}

	public void setUsage(String name, String sub, String usage) {
		if (sub.equalsIgnoreCase("sign")) {
			signusage.put(name, usage);
		} else if (sub.equalsIgnoreCase("item")) {
			itemusage.put(name, usage);
		} else if (sub.equalsIgnoreCase("portal")) {
			portalusage.put(name, usage);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			dynmapusage.put(name, usage);
		} else if (sub.equalsIgnoreCase("")) {
			CommandManager.usage.put(name, usage);
		}
	}
	
	/**
	 * Subcommands call this with an empty group to build their usage reply.
	 */
	public String getUsage(String name, String sub) {
		if (sub.equalsIgnoreCase("sign")) {
			return signusage.get(name);
		} else if (sub.equalsIgnoreCase("item")) {
			return itemusage.get(name);
		} else if (sub.equalsIgnoreCase("portal")) {
			return portalusage.get(name);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			return dynmapusage.get(name);
		} else {
			return usage.get(name);
		}
	}

	/**
	 * Checks only the handler map, not the permission table.
	 */
	public boolean exists(String name, String sub) {
		if (sub.equalsIgnoreCase("sign")) {
			return signregistry.containsKey(name);
		} else if (sub.equalsIgnoreCase("item")) {
			return itemregistry.containsKey(name);
		} else if (sub.equalsIgnoreCase("portal")) {
			return portalregistry.containsKey(name);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			return dynmapregistry.containsKey(name);
		} else {
			return registry.containsKey(name);
		}
	}

	/**
	 * Returns null when the name is absent, so callers must check exists first, as onCommand does.
	 */
	public SubCommand getExecutor(String name, String sub) {
		if (sub.equalsIgnoreCase("sign")) {
			return signregistry.get(name);
		} else if (sub.equalsIgnoreCase("item")) {
			return itemregistry.get(name);
		} else if (sub.equalsIgnoreCase("portal")) {
			return portalregistry.get(name);
		} else if (sub.equalsIgnoreCase("dynmap")) {
			return dynmapregistry.get(name);
		} else {
			return registry.get(name);
		}
	}

	/**
	 * Every path returns true, so Bukkit never prints its own usage text; all feedback comes from
	 * messages sent here or by the handler.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// A bare /rpgwarp shows an info block built from the plugin description instead of
		// dispatching.
		if (args.length == 0) {
			sender.sendMessage(new String[]{"§8--------------------------" + plugin.prefix + "§8-------------------------",
					"§6Bukkit Dev Page: §2TODO",
					"§6Author: §2" + plugin.getDescription().getAuthors(),
					"§6Version: §2" + plugin.getDescription().getVersion(),
					"§6/rpgwarp help §8- §2Shows commands!",
					"§8----------------------------------------------------------------"});
			return true;
		}
		// Top-level names are tried first, so a top-level handler registered as sign, item, portal
		// or dynmap would hide that whole group.
		if (exists(args[0], "")) {
			// help skips the permission check, and any other name is checked against its stored
			// node. Example: /rpgwarp delete home from a sender lacking rpgwarp.admin.warp.delete
			// stops here with the denial message.
			if (permissions.containsKey(args[0]) || args[0].equalsIgnoreCase("help")) {
				if (!(args[0].equalsIgnoreCase("help") || sender.hasPermission(permissions.get(args[0])))) {
					sender.sendMessage(plugin.prefix + "§4You don't have permission to execute this command!");
					return true;
				}
			} else {
				// When no node is stored, the command still runs, and this warning is logged on
				// every use.
				plugin.getLogger().warning("Warning: Permission for /" + cmd.getName() + " " + args[0] + " is not set!");
			}
			// Handlers receive the untrimmed args, so args[0] is their own name and their
			// parameters start at args[1].
			getExecutor(args[0], "").onCommand(sender, cmd, label, args);
			return true;
		} else if ((args[0].equalsIgnoreCase("sign") ||
				   args[0].equalsIgnoreCase("item") ||
				   args[0].equalsIgnoreCase("portal") ||
				   args[0].equalsIgnoreCase("dynmap"))
				   && args.length > 1) {
			// Reached only when args[0] is one of the four group words and a second argument
			// exists; /rpgwarp sign alone falls to the final not-exist message.
			if (exists(args[1], args[0])) {
				// This local table shadows the static top-level field. The four-way choice below
				// always replaces the empty map, because the enclosing condition guarantees
				// args[0] is one of those groups.
				HashMap<String, String> permissions = new HashMap<String, String>();
				if (args[0].equalsIgnoreCase("sign")) {
					permissions = signpermissions;
				} else if (args[0].equalsIgnoreCase("item")) {
					permissions = itempermissions;
				} else if (args[0].equalsIgnoreCase("portal")) {
					permissions = portalpermissions;
				} else if (args[0].equalsIgnoreCase("dynmap")) {
					permissions = dynmappermissions;
				}
				if (permissions.containsKey(args[1]) || args[1].equalsIgnoreCase("help")) {
					if (!(args[1].equalsIgnoreCase("help") || sender.hasPermission(permissions.get(args[1])))) {
						sender.sendMessage(plugin.prefix + "§4You don't have permission to execute this command!");
						return true;
					}
				} else {
					plugin.getLogger().warning("Warning: Permission for /" + cmd.getName() + " " + args[0] + " " + args[1] + " is not set!");
				}
				// The handler gets the whole args array, so for /rpgwarp sign x its parameters
				// start at args[2].
				getExecutor(args[1], args[0]).onCommand(sender, cmd, label, args);
				return true;
			} else {
				// The group word was valid, but no handler of that name exists in it.
				sender.sendMessage(plugin.prefix + "§4The Command /§6" + cmd.getName() + " " + args[0] + " " + args[1]
						+ " §4does not exist! " + "Try §6/" + cmd.getName() + " §6help §4for a list of all commands!");
				return true;
			}
		} else {
			sender.sendMessage(plugin.prefix + "§4The Command /§6" + cmd.getName() + " " + args[0]
					+ " §4does not exist! " + "Try §6/" + cmd.getName() + " §6help §4for a list of all commands!");
			return true;
		}
	}

}
