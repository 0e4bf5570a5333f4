/*
 * Represents one warp: a location marked by a stone pressure plate, a list of type tags, and
 * enabled and map-marker flags, plus an item section (item id and personal description lines) that
 * lives only in the warps file. Each method that touches the item section reloads the warps file,
 * edits it and saves it through saveWarp, which also puts this warp into the plugin's warp map
 * under its name. warpPlayer either hands off to WarpDelay or charges money and then teleports
 * directly or through WarpAnimation, with prices that grow with horizontal distance.
 */
package main.warp;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.RPGWarp;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Warp implements ConfigurationSerializable {
	/**
	 * addType accepts any string; isValidType is a separate case-insensitive check against the
	 * four names, while hasType matches exactly.
	 */
	private List<String> types = new ArrayList<String>(); //Contains standard types: free, private, event, public
	private RPGWarp plugin = RPGWarp.getMainClass();
	private Location warplocation;
	private String warpname;
	private boolean seteyelocation = false;
	private boolean enabled = true;
	private boolean dynmapmarkerenabled = false;
	
	/**
	 * Constructing a warp has side effects: it places a plate if the spot is air, and when the
	 * warps file has no item section for this name it writes one with id 2, which saves the file
	 * and registers this warp in the warp map.
	 */
	public Warp(Location warplocation, String warpname, boolean seteyelocation) {
		this.warplocation = warplocation;
		this.warpname = warpname;
		this.seteyelocation = seteyelocation;
		Block warpplate = getWarpPlate();
		if(warpplate.getType().equals(Material.AIR)) {
			warplocation.getBlock().setType(Material.STONE_PLATE);
		}
		createDefaultWarpItem();
	}
	
	public boolean hasWarpPermission(Player p) {
		// Anyone may use event or public warps; other warps need the warp's own permission or the
		// wildcard one.
		if(RPGWarp.perm.has(p, "rpgwarp.warp." + warpname) || RPGWarp.perm.has(p, "rpgwarp.warp.*") || getTypes().contains("event") || getTypes().contains("public")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Types and the map-marker flag are not carried over, and the copy's constructor may register
	 * it in the warp map under the same name.
	 */
	public Warp copy() {
		Warp newwarp = new Warp(getLocation(), getName(), getEyeLocation());
		newwarp.setEnabled(isEnabled());
		return newwarp;
	}
	
	private void updateWarps() {
		plugin.warpmap.put(getName(), this);
	}
	
	public void setDynmapMarkerEnabled(boolean enabled) {
		dynmapmarkerenabled = enabled;
	}
	
	public boolean isDynmapMarkerEnabled() {
		return dynmapmarkerenabled;
	}
	
	public boolean addType(String type) {
		if(!types.contains(type)) {
			types.add(type);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean removeType(String type) {
		if(types.contains(type)) {
			types.remove(type);
			return true;
		} else {
			return false;
		}
	}
	
	private void setTypes(List<String> types) {
		this.types = types;
	}
	
	public List<String> getTypes() {
		return types;
	}
	
	public boolean hasType(String type) {
		if(types.contains(type)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isValidType(String type) {
		if(type.equalsIgnoreCase("free") || type.equalsIgnoreCase("private") || type.equalsIgnoreCase("event") || type.equalsIgnoreCase("public")) return true;
		return false;
	}
	
	public void warpPlayer(Player p) {
		// A non-zero teleport-delay is taken as seconds and scheduled in ticks, 20 per second, so
		// 3 gives a 60-tick task; the payment then happens in WarpDelay.run.
		if(plugin.getConfig().getInt("teleport-delay") != 0) {
			WarpDelay wd = new WarpDelay(plugin, p, this);
			wd.setTaskID(Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, wd, plugin.getConfig().getLong("teleport-delay")*20));
			p.sendMessage(plugin.prefix + "§2Don't move for §6" + plugin.getConfig().getLong("teleport-delay") + "§2 seconds!");
		} else {
			// Only withdraw price here if teleport-delay is 0
			if(!withdrawPrice(p)) {
				p.sendMessage(plugin.prefix + "§4You don't have enough money to use this warp!");
				return;
			}
			if(plugin.getConfig().getBoolean("animation.enabled") == true) {
				WarpAnimation warpanimation = new WarpAnimation(p, plugin.getConfig().getInt("animation.repeats"), plugin, this);
				// Starts at once and repeats every 10 ticks until the animation cancels its own
				// task.
				warpanimation.setTaskID(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, warpanimation, 0, 10));
				p.sendMessage(plugin.prefix + "§2Teleporting...");
			} else {
				p.teleport(getLocation());
				p.sendMessage(plugin.prefix + "§2Teleporting...");
			}
		}
	}
	
	public boolean withdrawItem(Player p) {
		// getItemPrice is called twice, once to compare and once for the stack to remove; both use
		// the player's location at that moment.
		if(getItemPrice(p) <= getPlayerItems(p)) {
			p.getInventory().removeItem(new ItemStack(plugin.getConfig().getInt("item-price.item-id"), getItemPrice(p)));
			return true;
		} else {
			return false;
		}
	}
	
	public int getItemPrice(Player p) {
		// Distance is rounded to a whole number first, then multiplied, and the product is
		// truncated by the int cast: distance 10.6 rounds to 11, and with an amount of 0.5 gives
		// 5.5, so 5 items.
		return (int) (Math.round(this.getDistance(p.getLocation())) * plugin.getConfig().getDouble("item-price.amount"));
	}
	
	public int getPlayerItems(Player p) {
		int items = 0;
		for(ItemStack item : p.getInventory().getContents()) {
			if(item != null) {
				// Counts each stack similar to a fresh stack of the configured item id, so stacks
				// whose meta differs are not counted.
				if(item.isSimilar(new ItemStack(plugin.getConfig().getInt("item-price.item-id")))) {
					items = items + item.getAmount();
				}
			}
		}
		return items;
	}

	public boolean withdrawPrice(Player p) {
		// Without an economy a warp costs no money.
		if(RPGWarp.eco == null) return true;
		if(RPGWarp.eco.has(p.getName(), getPrice(p.getLocation()))) {
				//Paid
				RPGWarp.eco.withdrawPlayer(p.getName(), getPrice(p.getLocation()));
				return true;
		}
		//No money
		return false;
	}
	
	public double getDistance(Location playerloc) {
		// Horizontal distance only, so height is ignored: a player at x 3, z 4 is 5 away from a
		// warp at x 0, z 0.
		double xdis = Math.abs(playerloc.getX() - warplocation.getX());
		double zdis = Math.abs(playerloc.getZ() - warplocation.getZ());
		
		double xsquared = Math.pow(xdis, 2);
		double zsquared = Math.pow(zdis, 2);
		
		double realdistance = Math.pow((xsquared + zsquared), 0.5);
		return realdistance;
	}
	
	public double getPrice(Location playerloc) {
		if(!(hasType("event") || hasType("free"))) {
			// Cuts the price to two decimals without rounding, in plain text that is split at the
			// point. Example: 12.3456 becomes 12.34, and 0.0005 (5.0E-4 as a double's text) 0.0.
			String[] strings = BigDecimal.valueOf(getDistance(playerloc)*plugin.getConfig().getDouble("economy.price")).setScale(2, RoundingMode.DOWN).toPlainString().split("\\.");
			String behindpoint;
			// Example: distance 10 with economy.price 1.5 gives 15.00, which splits into 15 and 00
			// and is returned as 15.0.
			if(strings[1].length() >= 2) {
				behindpoint = strings[1].substring(0,2);
			} else {
				behindpoint = strings[1];
			}
			return Double.valueOf(strings[0] + "." + behindpoint);
		} else {
			//Price is 0 for event and free warps
			return 0;
		}
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Returns false without changes when the file has no entry for the name. Otherwise the map
	 * entry and the plate block are removed before the save, so a failed save returns false after
	 * those changes.
	 */
	public boolean deleteWarp(YamlConfiguration warpcfg) {
		if(!warpcfg.contains(warpname)) {
			return false;
		} else {
			warpcfg.set(warpname, null);
			
			try {
				plugin.warpmap.remove(getName());
				warplocation.getBlock().setType(Material.AIR);
				warpcfg.save(plugin.warps);
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}
	
	public void setLocation(Location loc) {
		warplocation = loc;
	}
	
	public void setName(String name) {
		warpname = name;
	}
	
	public String getName() {
		return warpname;
	}
	
	/**
	 * The warp map is updated only after a successful save.
	 */
	public boolean saveWarp(YamlConfiguration warpcfg) {
		try {
			warpcfg.save(plugin.warps);
			updateWarps();
			return true;
		} catch (IOException e) {
			//Error
			return false;
		}
	}
	
	public Location getLocation() {
		return warplocation;
	}
	
	//true if yaw and pitch are stored with the warp location
	public boolean getEyeLocation() {
		return seteyelocation;
	}
	
	public Block getWarpPlate() {
		return warplocation.getBlock();
	}
	
	/**
	 * createWarpItem reads this id from the file when building the item.
	 */
	public boolean setWarpItemType(int typeid) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		warpcfg.set(getName() + ".item.id", typeid);
		if(saveWarp(warpcfg)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean addLineToPersonalDescription(String line) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		// getStringList gives an empty list when there is no description yet, so the first line
		// added starts one.
		List<String> description = warpcfg.getStringList(getName() + ".item.description");
		description.add(line);
		warpcfg.set(getName() + ".item.description", description);
		if(saveWarp(warpcfg)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean removeLineFromPersonalDescription(int index) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		List<String> description = warpcfg.getStringList(getName() + ".item.description");
		// Expects an index inside the list, as isinListRange checks; the whole list is then saved
		// back.
		description.remove(index);
		warpcfg.set(getName() + ".item.description", description);
		if(saveWarp(warpcfg)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean insertLineIntoPersonalDescription(String line, int index) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		List<String> description = warpcfg.getStringList(getName() + ".item.description");
		description.add(index, line);
		warpcfg.set(getName() + ".item.description", description);
		if(saveWarp(warpcfg)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean removePersonalDescription() {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		warpcfg.set(getName() + ".item.description", null);
		if(saveWarp(warpcfg)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isinListRange(int index) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		// True when index is at most size minus one: with three lines, index 2 is in range and 3
		// is not.
		if(!(warpcfg.getStringList(getName() + ".item.description").size()-1 < index)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasDescription() {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		if(warpcfg.contains(getName() + ".item.description")) {
			return true;
		} else {
			return false;
		}
	}
	
	public List<String> getPersonalDescription() {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		List<String> description = new ArrayList<String>();
		if(warpcfg.contains(getName() + ".item.description")) {
			// The empty first line separates the personal lines from the generated ones in
			// createDescription.
			description.add("");
			for(String line : warpcfg.getStringList(getName() + ".item.description")) {
				description.add(line);
			}
			return description;
		} else {
			return description;
		}
	}
	
	public boolean createDefaultWarpItem() {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		// Skips files that already hold an item section, so an existing item id or description is
		// kept; returns false both then and when the save fails.
		if(!warpcfg.contains(getName() + ".item")) {
			warpcfg.set(warpname + ".item.id", 2);
			if(saveWarp(warpcfg)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public ItemStack createWarpItem(Location playerloc) {
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		ItemStack warpitem = new ItemStack(warpcfg.getInt(getName() + ".item.id"));
		ItemMeta warpitemmeta = warpitem.getItemMeta();
		warpitemmeta.setLore(createDescription(playerloc));
		warpitemmeta.setDisplayName("§6" + getName());
		warpitem.setItemMeta(warpitemmeta);
		return warpitem;
	}

	public List<String> createDescription(Location playerloc) {
		List<String> description = new ArrayList<String>();
		double price = getPrice(playerloc);
		description.add("§7Types: §6" + getTypes());
		// A zero price, as for event and free warps, is shown as FREE.
		if(price != 0) {
			description.add("§7Price: §6" + price);
		} else {
			description.add("§7Price: §6FREE");
		}
		for(String line : getPersonalDescription()) {
			description.add(line);
		}
		return description;
	}

	@Override
	public Map<String, Object> serialize() {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("x", warplocation.getX());
		values.put("y", warplocation.getY());
		values.put("z", warplocation.getZ());
		// Yaw and pitch are written only for eye-location warps; deserialize uses their presence
		// to set that flag again.
		if(seteyelocation == true) {
			values.put("yaw", warplocation.getYaw());
			values.put("pitch", warplocation.getPitch());
		}
		// The world is stored by name and looked up again with Bukkit.getWorld on load.
		values.put("world", warplocation.getWorld().getName());
		values.put("enabled", enabled);
		values.put("types", types);
		values.put("dynmapmarker", dynmapmarkerenabled);
		// The item section (id and description) is not held here, so it is carried over from the
		// warps file; callers replace the whole section with this map.
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		if(warpcfg.contains(warpname + ".item")) values.put("item", warpcfg.get(warpname + ".item"));
		return values;
	}
	
	private static Warp deserialize(String name, HashMap<String, Object> args) {
		Warp warp;
		Location warploc = null;
		boolean eyeloc = false;
		// Returns null when the coordinates or world are missing, when no loaded world has that
		// name, or when enabled, types or dynmapmarker is absent.
		if(args.containsKey("world") && args.containsKey("x") && args.containsKey("y") && args.containsKey("z")) {
			World world = Bukkit.getWorld((String)args.get("world"));
			if(world != null) {
				double x = (double)args.get("x");
				double y = (double)args.get("y");
				double z = (double)args.get("z");
				warploc = new Location(world, x, y, z);
				if(args.containsKey("yaw") && args.containsKey("pitch")) {
					warploc.setYaw((float)(double)args.get("yaw"));
					warploc.setPitch((float)(double)args.get("pitch"));
					eyeloc = true;
				}
			}
			if(warploc != null) {
				// The constructor runs before the flags are checked, so its plate placement and
				// its file and map side effects happen even when null is returned below.
				warp = new Warp(warploc, name, eyeloc);
				if(args.containsKey("enabled") && args.containsKey("types") && args.containsKey("dynmapmarker")) {
					warp.setEnabled((boolean)args.get("enabled"));
					warp.setTypes((List<String>)args.get("types"));
					warp.setDynmapMarkerEnabled((boolean)args.get("dynmapmarker"));
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
		return warp;
	}
	
	public static Warp getWarp(String name, YamlConfiguration warpcfg) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		if(warpcfg.contains(name)) {
			// Only direct keys are copied; a nested section such as item is passed on as its
			// section object.
			for(String key : warpcfg.getConfigurationSection(name).getKeys(false)) {
				values.put(key, warpcfg.get(name+"."+key));
			}
			return deserialize(name, values);
		} else {
			return null;
		}
	}
	
}
