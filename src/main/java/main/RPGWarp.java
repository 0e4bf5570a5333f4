/*
 * Main Bukkit plugin class that loads warps, warp signs and portals from three YAML files and
 * wires up commands, event listeners and optional economy and dynmap hooks. onEnable stops early
 * unless Vault is present and a real permission provider is registered. Otherwise it stores the
 * static instance, writes the default config, makes sure the YAML files exist, and loads each file
 * into its map keyed by the file's top-level keys. It then registers every subcommand under the
 * rpgwarp command and constructs the event-handling objects, each given this plugin. The static
 * helpers isNearby and isNumeric are shared by the rest of the program.
 */
package main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import main.commands.CommandManager;
import main.commands.subs.AddTypeCommand;
import main.commands.subs.DeleteCommand;
import main.commands.subs.DisableCommand;
import main.commands.subs.EnableCommand;
import main.commands.subs.GettypesCommand;
import main.commands.subs.HelpCommand;
import main.commands.subs.ListCommand;
import main.commands.subs.LockCommand;
import main.commands.subs.MovehereCommand;
import main.commands.subs.RemoveTypeCommand;
import main.commands.subs.RenameCommand;
import main.commands.subs.ResetSelectorCommand;
import main.commands.subs.SelectorCommand;
import main.commands.subs.SetCommand;
import main.commands.subs.UnlockCommand;
import main.commands.subs.WarpCommand;
import main.commands.subs.dynmap.DisableDynmapCommand;
import main.commands.subs.dynmap.EnableDynmapCommand;
import main.commands.subs.dynmap.HelpDynmapCommand;
import main.commands.subs.item.AddlineItemCommand;
import main.commands.subs.item.GetdescriptionItemCommand;
import main.commands.subs.item.GiveItemCommand;
import main.commands.subs.item.HelpItemCommand;
import main.commands.subs.item.InsertlineItemCommand;
import main.commands.subs.item.RemovedescriptionItemCommand;
import main.commands.subs.item.RemovelineItemCommand;
import main.commands.subs.portal.CreatePortalCommand;
import main.commands.subs.portal.DeletePortalCommand;
import main.commands.subs.portal.DisablePortalCommand;
import main.commands.subs.portal.EnablePortalCommand;
import main.commands.subs.portal.FillPortalCommand;
import main.commands.subs.portal.GetNearestPortalCommand;
import main.commands.subs.portal.HelpPortalCommand;
import main.commands.subs.portal.LinkPortalCommand;
import main.commands.subs.portal.ListPortalCommand;
import main.commands.subs.portal.LockPortalCommand;
import main.commands.subs.portal.UnlockPortalCommand;
import main.commands.subs.sign.DeleteSignCommand;
import main.commands.subs.sign.DisableSignCommand;
import main.commands.subs.sign.EnableSignCommand;
import main.commands.subs.sign.HelpSignCommand;
import main.commands.subs.sign.LinkSignCommand;
import main.commands.subs.sign.ListSignCommand;
import main.commands.subs.sign.LockSignCommand;
import main.commands.subs.sign.MovehereSignCommand;
import main.commands.subs.sign.UnlockSignCommand;
import main.dynmap.DynmapMarker;
import main.portal.EnterPortal;
import main.portal.Portal;
import main.portal.PortalBreak;
import main.portal.PortalChangeWorld;
import main.portal.PortalLiquids;
import main.warp.DiscoverWarp;
import main.warp.MoveWhileWarp;
import main.warp.Warp;
import main.warp.WarpBreak;
import main.warpinventory.InventoryButtonClick;
import main.warpinventory.InventoryItem;
import main.warpsign.CreateWarpSign;
import main.warpsign.InteractWarpSign;
import main.warpsign.MoveInsideWarpSignRegion;
import main.warpsign.SignBreak;
import main.warpsign.WarpSign;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.dynmap.DynmapAPI;

public class RPGWarp extends JavaPlugin
{
	
	/**
	 * Stays null unless the config key usemap is true and the dynmap plugin is installed, so
	 * getDynmapAPI can return null; marker is only created when this is set.
	 */
	private DynmapAPI dynmap = null;
	private DynmapMarker marker;
	
	/**
	 * Assigned in onEnable only after the permission check passes; Region copies getMainClass into
	 * its own static field when that class first initializes, so it must not load before this
	 * assignment.
	 */
	private static RPGWarp plugin;
	public String prefix = "§6[§2RPGWarp§6]";
	/**
	 * Relative paths, resolved against the server's working directory; createNewFile in onEnable
	 * needs the parent folder to exist, or the IOException is logged and loading continues.
	 */
	public File warps = new File("plugins/RPGWarp/warps.yml"), signs = new File("plugins/RPGWarp/signs.yml"), portals = new File("plugins/RPGWarp/portals.yml");
	/**
	 * Static providers from Vault; eco stays null when economy is off or no provider is
	 * registered, and perm is set by setupPermissions.
	 */
	public static Economy eco = null;
	public static Permission perm = null;
	/**
	 * Keyed by the top-level YAML keys; loading adds or replaces entries but never clears earlier
	 * ones.
	 */
	public HashMap<String, Warp> warpmap = new HashMap<String, Warp>();
	public HashMap<String, WarpSign> signmap = new HashMap<String, WarpSign>();
	public HashMap<String, Portal> portalmap = new HashMap<String, Portal>();
	
	@Override
	public void onEnable()
	{
		// Short-circuits, so setupPermissions only runs when Vault is installed.
		if(getServer().getPluginManager().getPlugin("Vault") == null || !setupPermissions())
		{
			getLogger().severe("You need to install a permission plugin in order to RPGWarp to work!");
			for(Player p : Bukkit.getOnlinePlayers())
			{
				if(p.isOp()) p.sendMessage(prefix+"§4You need to install a permission plugin in order to RPGWarp to work!");
			}
			// Enabling stops here: no config, files, maps, commands or listeners are set up, and
			// the static plugin field is not assigned.
			new NoPermissionPlugin(this);
			return;
		}
		
		// Set before loading so that code which calls getMainClass during loading sees this
		// instance.
		plugin = this;
		
		// Runs first so default keys such as economy.enabled, usedynmap and portal.selector.id
		// exist for the reads further down.
		loadConfig();
		// createNewFile leaves an existing file untouched and returns false, so stored data is
		// never overwritten; it only guarantees the loaders have a file to read.
		try
		{
			warps.createNewFile();
			signs.createNewFile();
			portals.createNewFile();
		}
		catch (IOException e)
		{
			getLogger().severe(e.getMessage());
		}
		// Signs load after warps and read warps.yml as well; portals read only their own file.
		loadWarps();
		loadSigns();
		loadPortals();
		
		getCommands();
		
		// Economy is hooked only when enabled in the config and a Vault Economy provider is
		// registered; otherwise eco may stay null.
		if(getConfig().getBoolean("economy.enabled") && getServer().getPluginManager().getPlugin("Vault") != null && setupEconomy())
		{
			getLogger().fine("Loaded economy for RPGWarp!");
		}
		else
		{
			getLogger().info("Didn't load economy for RPGWarp!");
		}
		// The dynmap plugin object is cast straight to DynmapAPI, so this relies on that plugin
		// implementing the interface.
		if(getConfig().getBoolean("usedynmap") && getServer().getPluginManager().getPlugin("dynmap") != null)
		{
			getLogger().info("Loaded dynmap for RPGWarp!");
			dynmap = (DynmapAPI)getServer().getPluginManager().getPlugin("dynmap");
		}
		else
		{
			getLogger().info("Didn't load dynmap for RPGWarp!");
		}
		
		new DiscoverWarp(this);
		new WarpBreak(this);
		new MoveWhileWarp(this);
		new CreateWarpSign(this);
		new InteractWarpSign(this);
		new MoveInsideWarpSignRegion(this);
		new SignBreak(this);
		new InventoryItem(this);
		new InventoryButtonClick(this);
		new RegionSelector(this);
		new EnterPortal(this);
		new PortalLiquids(this);
		new PortalChangeWorld(this);
		new PortalBreak(this);

		// Rebuilds warps from warps.yml rather than using warpmap; entries Warp.getWarp cannot
		// build are skipped.
		if(dynmap != null)
		{
			YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(warps);
			marker = new DynmapMarker(dynmap.getMarkerAPI());
			for(String warpname : warpcfg.getKeys(false))
			{
				Warp warp = Warp.getWarp(warpname, warpcfg);
				if(warp == null) continue;
				// Warps whose types include "private" never get a marker, even when the marker
				// flag is on.
				if(warp.isDynmapMarkerEnabled() && !warp.getTypes().contains("private")) marker.createMarker(warp);
			}
		}
	}
	
	/**
	 * Returns true once a Vault Economy provider is found and stored in eco.
	 */
	private boolean setupEconomy()
	{
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if(economyProvider != null)
		{
			eco = economyProvider.getProvider();
		}
		if(eco != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns false when no provider is registered or the provider is Vault's SuperPerms bridge to
	 * Bukkit's built-in permissions, which onEnable treats as having no permission plugin.
	 */
	private boolean setupPermissions()
	{
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if(permissionProvider != null)
		{
			perm = permissionProvider.getProvider();
		}
		if(perm != null && !perm.getName().equalsIgnoreCase("SuperPerms"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * copyDefaults merges keys from the config.yml bundled in the plugin jar into the loaded
	 * config without replacing values already set, and saveConfig writes the result to disk.
	 */
	public void loadConfig()
	{
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Builds one CommandManager holding every subcommand and makes it the executor of the rpgwarp
	 * command.
	 */
	public void getCommands()
	{   
		CommandManager exe = new CommandManager(this);
		// The second argument is the group: empty for plain warp commands, otherwise sign, item,
		// portal or dynmap, so the same name such as help is registered once per group with a
		// different handler.
		exe.registerNewCommand("help", "", new HelpCommand());
		exe.registerNewCommand("list", "", new ListCommand());
		exe.registerNewCommand("set", "", new SetCommand());
		exe.registerNewCommand("delete", "", new DeleteCommand());
		exe.registerNewCommand("warp", "", new WarpCommand());
		exe.registerNewCommand("movehere", "", new MovehereCommand());
		exe.registerNewCommand("enable", "", new EnableCommand());
		exe.registerNewCommand("disable", "", new DisableCommand());
		exe.registerNewCommand("rename", "", new RenameCommand());
		exe.registerNewCommand("gettypes", "", new GettypesCommand());
		exe.registerNewCommand("addtype", "", new AddTypeCommand());
		exe.registerNewCommand("removetype", "", new RemoveTypeCommand());
		exe.registerNewCommand("unlock", "", new UnlockCommand());
		exe.registerNewCommand("lock", "", new LockCommand());
		exe.registerNewCommand("selector", "", new SelectorCommand());
		exe.registerNewCommand("resetselector", "", new ResetSelectorCommand());
		
		exe.registerNewCommand("help", "sign", new HelpSignCommand());
		exe.registerNewCommand("list", "sign", new ListSignCommand());
		exe.registerNewCommand("unlock", "sign", new UnlockSignCommand());
		exe.registerNewCommand("lock", "sign", new LockSignCommand());
		exe.registerNewCommand("movehere", "sign", new MovehereSignCommand());
		exe.registerNewCommand("enable", "sign", new EnableSignCommand());
		exe.registerNewCommand("disable", "sign", new DisableSignCommand());
		exe.registerNewCommand("delete", "sign", new DeleteSignCommand());
		exe.registerNewCommand("link", "sign", new LinkSignCommand());
		
		exe.registerNewCommand("help", "item", new HelpItemCommand());
		exe.registerNewCommand("addline", "item", new AddlineItemCommand());
		exe.registerNewCommand("removeline", "item", new RemovelineItemCommand());
		exe.registerNewCommand("insertline", "item", new InsertlineItemCommand());
		exe.registerNewCommand("removedescription", "item", new RemovedescriptionItemCommand());
		exe.registerNewCommand("getdescription", "item", new GetdescriptionItemCommand());
		exe.registerNewCommand("give", "item", new GiveItemCommand());
		
		exe.registerNewCommand("help", "portal", new HelpPortalCommand());
		exe.registerNewCommand("list", "portal", new ListPortalCommand());
		exe.registerNewCommand("create", "portal", new CreatePortalCommand());
		exe.registerNewCommand("getnearest", "portal", new GetNearestPortalCommand());
		exe.registerNewCommand("unlock", "portal", new UnlockPortalCommand());
		exe.registerNewCommand("lock", "portal", new LockPortalCommand());
		exe.registerNewCommand("enable", "portal", new EnablePortalCommand());
		exe.registerNewCommand("disable", "portal", new DisablePortalCommand());
		exe.registerNewCommand("link", "portal", new LinkPortalCommand());
		exe.registerNewCommand("delete", "portal", new DeletePortalCommand());
		exe.registerNewCommand("fill", "portal", new FillPortalCommand());
		
		exe.registerNewCommand("help", "dynmap", new HelpDynmapCommand());
		exe.registerNewCommand("enable", "dynmap", new EnableDynmapCommand());
		exe.registerNewCommand("disable", "dynmap", new DisableDynmapCommand());
		// getCommand returns null when rpgwarp is not declared in plugin.yml, which would throw
		// here.
		getCommand("rpgwarp").setExecutor(exe);
	}
	
	/**
	 * Each top-level key of warps.yml becomes one entry; whatever Warp.getWarp returns is stored,
	 * so a null result still leaves a key with a null value.
	 */
	public void loadWarps()
	{
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(warps);
		for(String warpname : warpcfg.getKeys(false))
		{
			warpmap.put(warpname, Warp.getWarp(warpname, warpcfg));
		}
	}
	
	/**
	 * warps.yml is passed along so WarpSign.getWarpSign can read warp data while building each
	 * sign.
	 */
	public void loadSigns()
	{
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(warps);
		YamlConfiguration signcfg = YamlConfiguration.loadConfiguration(signs);
		for(String signid : signcfg.getKeys(false))
		{
			signmap.put(signid, WarpSign.getWarpSign(signid, signcfg, warpcfg));
		}
	}
	
	/**
	 * portals.yml is read here only for its keys; Portal.getPortal receives just the id.
	 */
	public void loadPortals()
	{
		YamlConfiguration portalcfg = YamlConfiguration.loadConfiguration(portals);
		for(String portalid : portalcfg.getKeys(false))
		{
			portalmap.put(portalid, Portal.getPortal(portalid));
		}
	}
	
	/**
	 * True when both locations are in worlds with the same name and, on every axis, their block
	 * coordinates differ by at most radius, which gives a box test rather than a sphere. Example:
	 * (0,64,0) and (3,60,-2) differ by 3, 4 and 2, so radius 4 gives true and radius 3 gives false
	 * because of the y gap.
	 */
	public static boolean isNearby(Location pos1, Location pos2, int radius)
	{
		if(!pos1.getWorld().getName().equals(pos2.getWorld().getName())) return false;
		
		int minx, miny, minz, maxx, maxy, maxz;
		minx = Math.min(pos1.getBlockX(), pos2.getBlockX());
		miny = Math.min(pos1.getBlockY(), pos2.getBlockY());
		minz = Math.min(pos1.getBlockZ(), pos2.getBlockZ());
		maxx = Math.max(pos1.getBlockX(), pos2.getBlockX());
		maxy = Math.max(pos1.getBlockY(), pos2.getBlockY());
		maxz = Math.max(pos1.getBlockZ(), pos2.getBlockZ());
		
		Location loc1 = new Location(pos1.getWorld(), minx, miny, minz);
		Location loc2 = new Location(pos1.getWorld(), maxx, maxy, maxz);
		
		// loc1 holds the smaller and loc2 the larger coordinate on each axis, so each check means
		// difference <= radius.
		if(loc1.getBlockX()+radius >= loc2.getBlockX() && loc1.getBlockY()+radius >= loc2.getBlockY() && loc1.getBlockZ()+radius >= loc2.getBlockZ()) return true;
		return false;
	}
	
	public static RPGWarp getMainClass()
	{
		return plugin;
	}
	
	/**
	 * Accepts an optional leading minus, digits and an optional decimal part: "-12" and "1.5"
	 * match, while ".5", "+3" and "1e3" do not; a null argument throws.
	 */
	public static boolean isNumeric(String str)
	{
	  return str.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * Null when dynmap was not hooked in onEnable.
	 */
	public DynmapAPI getDynmapAPI() {
		return dynmap;
	}
	
	/**
	 * Null unless dynmap was hooked, since the marker is only built in that case.
	 */
	public DynmapMarker getDynmapMarker() {
		return marker;
	}
	
}
