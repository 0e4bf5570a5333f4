/*
 * Builds paged chest menus that list a player's warps, split into three categories, and hands out
 * the configured menu item. createWarpInventory reads the warps file, turns each enabled warp into
 * an item and sorts it into the discovered, undiscovered or event list. It sizes the pages, and
 * addToolbar puts a navigation row in the last row of each page. Then it fills the pages and
 * stores them per player name in the three static maps. The constructor must run before the
 * toolbar and menu items carry their configured display names.
 */
package main.warpinventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.RPGWarp;
import main.warp.Warp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class WarpInventory {
	private static RPGWarp plugin = RPGWarp.getMainClass();
	/**
	 * Keyed by player name. Each list holds that player's pages in order, and every call to
	 * createWarpInventory replaces the whole list.
	 */
	public static HashMap<String, List<Inventory>> discoveredwarpsinventories = new HashMap<String, List<Inventory>>();
	public static HashMap<String, List<Inventory>> undiscoveredwarpsinventories = new HashMap<String, List<Inventory>>();
	public static HashMap<String, List<Inventory>> eventwarpsinventories = new HashMap<String, List<Inventory>>();
	/**
	 * Built from a numeric item id in the config. The display name is only applied in the
	 * constructor.
	 */
	public ItemStack back = new ItemStack(plugin.getConfig().getInt("inventory.toolbar.back.id"));

	public ItemStack forward = new ItemStack(plugin.getConfig().getInt("inventory.toolbar.forward.id"));

	/**
	 * Shared by all instances. Every constructor call rewrites its display name, so it has no
	 * configured name until the first WarpInventory is created.
	 */
	public static ItemStack invitem = new ItemStack(plugin.getConfig().getInt("inventory.item.id"));

	
	public WarpInventory(){
		//Apply the configured display names to the toolbar and menu items
		ItemMeta backmeta = back.getItemMeta();
		backmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventory.toolbar.back.displayname")));
		back.setItemMeta(backmeta);
		ItemMeta forwardmeta = forward.getItemMeta();
		forwardmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventory.toolbar.forward.displayname")));
		forward.setItemMeta(forwardmeta);
		ItemMeta invitemmeta = invitem.getItemMeta();
		invitemmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventory.item.displayname")));
		invitem.setItemMeta(invitemmeta);
	}
	/**
	 * A configured slot of 0 means "first free slot". It returns false when addItem leaves items
	 * over, i.e. the inventory is full. Any other slot is filled only when it is empty, and false
	 * is returned when another item is there, so that item is kept.
	 */
	public static boolean giveItem(Player p){
		if(plugin.getConfig().getInt("inventory.item.slot") == 0){
			if(!p.getInventory().addItem(getInventoryItem()).isEmpty()){
				return false;
			}
			return true;
		}else{
			ItemStack current = p.getInventory().getItem(plugin.getConfig().getInt("inventory.item.slot"));
			// An empty slot can come back as null or as a stack with amount 0, and both count as
			// free.
			if(current != null && current.getAmount() != 0) return false;
			p.getInventory().setItem(plugin.getConfig().getInt("inventory.item.slot"), getInventoryItem());
			return true;
		}
	}
	/**
	 * The same static stack is returned on every call, including the one given to players by
	 * giveItem.
	 */
	public static ItemStack getInventoryItem(){
		return invitem;
	}
	/**
	 * Reloads the warps file on every call, so the menu reflects the file as it is now rather than
	 * a cached copy. Returns page one of the discovered category.
	 */
	public Inventory createWarpInventory(Player p){
		YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
		List<ItemStack> discoveredwarpsitems = new ArrayList<ItemStack>();
		List<ItemStack> undiscoveredwarpsitems = new ArrayList<ItemStack>();
		List<ItemStack> eventwarpsitems = new ArrayList<ItemStack>();
		// Only top-level keys are read, each taken as a warp name. Disabled warps get no item in
		// any category.
		for(String warpname : warpcfg.getKeys(false)){
			Warp warp = Warp.getWarp(warpname,warpcfg);	
			if(warp.isEnabled()){
				// The event type wins over permission: an event warp always goes to the event
				// list, even if the player has its permission. A non-event warp without permission
				// is undiscovered.
				if(warp.hasWarpPermission(p)&&!warp.hasType("event")){
					discoveredwarpsitems.add(warp.createWarpItem(p.getLocation()));
				}else if(warp.hasType("event")){
					eventwarpsitems.add(warp.createWarpItem(p.getLocation()));
				}else{
					undiscoveredwarpsitems.add(warp.createWarpItem(p.getLocation()));
				}
			}
			
		}
			List<Inventory> discoveredinvs = new ArrayList<Inventory>();
			List<Inventory> undiscoveredinvs = new ArrayList<Inventory>();
			List<Inventory> eventinvs = new ArrayList<Inventory>();
			Inventory inv = null;
			// Each full page is 54 slots, which is 45 for warps plus a 9-slot toolbar row. Worked
			// example with 100 items: the loop makes two 54-slot pages and leaves 10 items. 10 % 9
			// is 1, so the padding is 8, and the last page has 10+8+9 = 27 slots.
			if(discoveredwarpsitems.size() > 45){
				int left = discoveredwarpsitems.size();
				while(left > 45){
					inv = Bukkit.createInventory(null, 54, "§2Discovered Warps - Page " + (discoveredinvs.size()+1));
					discoveredinvs.add(inv);
					addToolbar(discoveredinvs.get(discoveredinvs.size()-1),discoveredinvs);
					left-= 45;
				}
				// Rounds the remaining item count up to a whole row, since chest sizes must be
				// multiples of 9. The extra 9 is the toolbar row.
				int rest = left % 9;
				int padding = rest == 0 ? 0 : 9-rest;
				inv = Bukkit.createInventory(null, left+padding+9, "§2Discovered Warps - Page " + (discoveredinvs.size()+1));
				discoveredinvs.add(inv);
				addToolbar(discoveredinvs.get(discoveredinvs.size()-1),discoveredinvs);
			}else if(discoveredwarpsitems.size() < 9){
				inv = Bukkit.createInventory(null,18, "§2Discovered Warps - Page 1");
				discoveredinvs.add(inv);
				addToolbar(discoveredinvs.get(discoveredinvs.size()-1),discoveredinvs);
			}else{
				// For 9 to 45 items the single page is the item count rounded up to a multiple of
				// 9, plus the toolbar row. For example, 18 items give 27 slots, and 20 items give
				// padding 7 and 20+7+9 = 36 slots.
				if(discoveredwarpsitems.size()%9 == 0){

					inv = Bukkit.createInventory(null, discoveredwarpsitems.size()+9, "§2Discovered Warps - Page 1");
					discoveredinvs.add(inv);
					addToolbar(discoveredinvs.get(discoveredinvs.size()-1), discoveredinvs);
				}else{
					int rest = discoveredwarpsitems.size()%9;
					int padding = 9-rest;
					inv = Bukkit.createInventory(null, discoveredwarpsitems.size()+padding+9, "§2Discovered Warps - Page 1");
					discoveredinvs.add(inv);
					addToolbar(discoveredinvs.get(discoveredinvs.size()-1), discoveredinvs);
				}
			}
			// Same sizing rules as the discovered category, with the undiscovered title prefix
			// that addToolbar matches on.
			if(undiscoveredwarpsitems.size() > 45){
				int left = undiscoveredwarpsitems.size();
				while(left > 45){
					inv = Bukkit.createInventory(null, 54, "§6Undiscovered Warps - Page " + (undiscoveredinvs.size()+1));
					undiscoveredinvs.add(inv);
					addToolbar(undiscoveredinvs.get(undiscoveredinvs.size()-1),undiscoveredinvs);
					left-= 45;
				}
				int rest = left % 9;
				int padding = rest == 0 ? 0 : 9-rest;
				inv = Bukkit.createInventory(null, left+padding+9, "§6Undiscovered Warps - Page " + (undiscoveredinvs.size()+1));
				undiscoveredinvs.add(inv);
				addToolbar(undiscoveredinvs.get(undiscoveredinvs.size()-1),undiscoveredinvs);
			}else if(undiscoveredwarpsitems.size() < 9){
				inv = Bukkit.createInventory(null,18, "§6Undiscovered Warps - Page 1");
				undiscoveredinvs.add(inv);
				addToolbar(undiscoveredinvs.get(undiscoveredinvs.size()-1),undiscoveredinvs);
			}else{
				if(undiscoveredwarpsitems.size()%9 == 0){
					inv = Bukkit.createInventory(null, undiscoveredwarpsitems.size()+9, "§6Undiscovered Warps - Page 1");
					undiscoveredinvs.add(inv);
					addToolbar(undiscoveredinvs.get(undiscoveredinvs.size()-1), undiscoveredinvs);
				}else{
					int rest = undiscoveredwarpsitems.size()%9;
					int padding = 9-rest;
					inv = Bukkit.createInventory(null, undiscoveredwarpsitems.size()+padding+9, "§6Undiscovered Warps - Page 1");
					undiscoveredinvs.add(inv);
					addToolbar(undiscoveredinvs.get(undiscoveredinvs.size()-1), undiscoveredinvs);
				}
			}
			// Same sizing rules again, with the event title prefix.
			if(eventwarpsitems.size() > 45){
				int left = eventwarpsitems.size();
				while(left > 45){
					inv = Bukkit.createInventory(null, 54, "§5Event Warps - Page " + (eventinvs.size()+1));
					eventinvs.add(inv);
					addToolbar(eventinvs.get(eventinvs.size()-1),eventinvs);
					left-= 45;
				}
				int rest = left % 9;
				int padding = rest == 0 ? 0 : 9-rest;
				inv = Bukkit.createInventory(null, left+padding+9, "§5Event Warps - Page " + (eventinvs.size()+1));
				eventinvs.add(inv);
				addToolbar(eventinvs.get(eventinvs.size()-1),eventinvs);
			}else if(eventwarpsitems.size() < 9){
				inv = Bukkit.createInventory(null,18, "§5Event Warps - Page 1");
				eventinvs.add(inv);
				addToolbar(eventinvs.get(eventinvs.size()-1),eventinvs);
			}else{
				if(eventwarpsitems.size()%9 == 0){

					inv = Bukkit.createInventory(null, eventwarpsitems.size()+9, "§5Event Warps - Page 1");
					eventinvs.add(inv);
					addToolbar(eventinvs.get(eventinvs.size()-1), eventinvs);
				}else{
					int rest = eventwarpsitems.size()%9;
					int padding = 9-rest;
					inv = Bukkit.createInventory(null, eventwarpsitems.size()+padding+9, "§5Event Warps - Page 1");
					eventinvs.add(inv);
					addToolbar(eventinvs.get(eventinvs.size()-1), eventinvs);
				}
			}
			// The toolbar already fills every slot of the last row, so addItem can only place
			// items in the rows above. When a page has no room, addItem returns a leftover and the
			// next page is tried. The page index is not reset between items, so filling continues
			// where the previous item stopped.
			int discoveredpage = 0;
			for(ItemStack item : discoveredwarpsitems){
				while(true){
					if(discoveredinvs.get(discoveredpage).addItem(item).isEmpty()){
					break;
					}else{
						discoveredpage++;
					}
				}
			}
			int undiscoveredpage = 0;
			for(ItemStack item : undiscoveredwarpsitems){
				while(true){
					if(undiscoveredinvs.get(undiscoveredpage).addItem(item).isEmpty()){
					break;
					}else{
						undiscoveredpage++;
					}
				}
			}
			int eventpage = 0;
			for(ItemStack item : eventwarpsitems){
				while(true){
					if(eventinvs.get(eventpage).addItem(item).isEmpty()){
						break;
					}else{
						eventpage++;
					}
				}
			}
			// The player name is the key, so a later call for the same name drops the older pages.
			discoveredwarpsinventories.put(p.getName(), discoveredinvs);
			undiscoveredwarpsinventories.put(p.getName(), undiscoveredinvs);
			eventwarpsinventories.put(p.getName(), eventinvs);
			
			// Each sizing branch above adds at least one page, so index 0 exists even when there
			// are no discovered warps.
			return discoveredinvs.get(0);
	}
	/**
	 * Decides which category the page belongs to by its title alone.
	 */
	private void addToolbar(Inventory inv, List<Inventory> invlist){
		ItemStack discovered;
		ItemStack undiscovered;
		ItemStack event;
		// The substring lengths equal the lengths of the colour-coded prefixes, so titles must
		// keep these exact prefixes. A title matching none of them gets no toolbar.
		if(inv.getName().substring(0, 18).equalsIgnoreCase("§2Discovered Warps")){
			// The tab for the page's own category is wool with data value 15. The other two tabs
			// are plain wool.
			discovered = new ItemStack(Material.WOOL,1,(short)15);
			undiscovered = new ItemStack(Material.WOOL);
			event = new ItemStack(Material.WOOL);
		}else if(inv.getName().substring(0, 20).equalsIgnoreCase("§6Undiscovered Warps")){
			discovered =  new ItemStack(Material.WOOL);
			undiscovered = new ItemStack(Material.WOOL,1,(short)15);
			event = new ItemStack(Material.WOOL);
		}else if(inv.getName().substring(0,13).equalsIgnoreCase("§5Event Warps")){
			discovered = new ItemStack(Material.WOOL);
			undiscovered = new ItemStack(Material.WOOL);
			event = new ItemStack(Material.WOOL,1,(short)15);
		}else{
			return;
		}

		
		ItemMeta discoveredmeta = discovered.getItemMeta();
		ItemMeta undiscoveredmeta = undiscovered.getItemMeta();
		ItemMeta eventmeta = event.getItemMeta();
		
		
		discoveredmeta.setDisplayName("§2Discovered Warps");
		undiscoveredmeta.setDisplayName("§6Undiscovered Warps");
		eventmeta.setDisplayName("§5Event Warps");
		discovered.setItemMeta(discoveredmeta);
		undiscovered.setItemMeta(undiscoveredmeta);
		event.setItemMeta(eventmeta);
		
		
		//Black stained glass
		ItemStack glasspane = new ItemStack(Material.STAINED_GLASS_PANE,1,(short) 15);
		ItemMeta glassmeta = glasspane.getItemMeta();
		glasspane.setDurability((short)15);
		// A single space gives the filler pane an empty-looking tooltip.
		glassmeta.setDisplayName(" ");
		glasspane.setItemMeta(glassmeta);
		// Last row from left to right: back, two panes, the discovered, undiscovered and event
		// tabs, two panes, then forward. All nine slots are filled, which keeps addItem out of
		// this row.
		inv.setItem(inv.getSize()-9,back);
		inv.setItem(inv.getSize()-1, forward);
		inv.setItem(inv.getSize()-3, glasspane);
		inv.setItem(inv.getSize()-2, glasspane);
		inv.setItem(inv.getSize()-7, glasspane);
		inv.setItem(inv.getSize()-8, glasspane);
		inv.setItem(inv.getSize()-6, discovered);
		inv.setItem(inv.getSize()-5, undiscovered);
		inv.setItem(inv.getSize()-4, event);
	}
}
