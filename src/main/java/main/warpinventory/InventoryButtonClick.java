/*
 * Handles clicks inside the three paged warp menus (discovered, undiscovered and event), which are
 * told apart by a substring of the inventory title. Every click in such a menu is cancelled. Back
 * and forward items move between pages held in per-player lists inherited from WarpInventory, and
 * category items jump to page one of another list. Page numbers are parsed from the title at a
 * fixed offset for each menu, so titles must keep that layout. A discovered-warp click checks
 * permission, any warp in progress and the price before warping and closing the menu, while an
 * event-warp click checks only for a warp in progress.
 */
package main.warpinventory;

import main.RPGWarp;
import main.warp.Warp;
import main.warp.WarpAnimation;
import main.warp.WarpDelay;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryButtonClick extends WarpInventory implements Listener
{

	private RPGWarp plugin;

	/**
	 * The listener is registered in the constructor, so creating one instance is all that is
	 * needed to receive click events.
	 */
	public InventoryButtonClick(RPGWarp plugin)
	{
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerUseInventoryButton(InventoryClickEvent e)
	{
		// Empty slots come through with a null or zero-amount item, and both are ignored before
		// any title matching.
		if (e.getCurrentItem() != null && e.getCurrentItem().getAmount() != 0)
		{
			// Using contains rather than equals lets the title carry a page number after the menu
			// name.
			if (e.getInventory().getName().contains("§2Discovered Warps"))
			{
				// Cancelling stops the player from taking or moving any item in the menu, buttons
				// included.
				e.setCancelled(true);
				Player p = (Player) e.getWhoClicked();
				// Glass panes are filler and do nothing. Items without meta are skipped because
				// the branches below read the display name from the meta.
				if (!e.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE) &&
						e.getCurrentItem().hasItemMeta())
				{
					if (e.getCurrentItem().isSimilar(back))
					{
						// read the page number from the inventory title
						int end = 27;
						// The page number must start at index 26 and run to the end of the title.
						// For example, "12" in a 28-character title gives end=28 and
						// substring(26,28)="12".
						while (e.getInventory().getName().length() > end && RPGWarp.isNumeric(e.getInventory().getName().substring(26, end)))
						{
							end++;
						}
						// Page numbers are 1-based, so the current page is list index page-1. On
						// page 3, back opens index 1 and forward opens index 3.
						int page = Integer.valueOf(e.getInventory().getName().substring(26, end));
						if (page - 2 >= 0)
						{
							p.openInventory(discoveredwarpsinventories.get(p.getName()).get(page - 2));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You can't go further!");
						}
					} else if (e.getCurrentItem().isSimilar(forward))
					{
						// read the page number from the inventory title
						int end = 27;
						while (e.getInventory().getName().length() > end && RPGWarp.isNumeric(e.getInventory().getName().substring(26, end)))
						{
							end++;
						}
						int page = Integer.valueOf(e.getInventory().getName().substring(26, end));
						// Forward works only when a list entry exists at index page, meaning a
						// later page.
						if (page < discoveredwarpsinventories.get(p.getName()).size())
						{
							p.openInventory(discoveredwarpsinventories.get(p.getName()).get(page));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You can't go further!");
						}
					} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Undiscovered Warps"))
					{
						if (p.hasPermission("rpgwarp.item.show.undiscovered"))
						{
							// Category items open index 0, the first page, of that player's list
							// for the category, gated by its show permission.
							p.openInventory(undiscoveredwarpsinventories.get(p.getName()).get(0));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You're not allowed to see undiscovered Warps!");
						}
					} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§5Event Warps"))
					{
						if (p.hasPermission("rpgwarp.item.show.event"))
						{
							p.openInventory(eventwarpsinventories.get(p.getName()).get(0));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You're not allowed to see event Warps!");
						}
					} else
					{
						// The warps file is loaded from plugin.warps on each warp click, so the
						// lookup sees its current contents.
						YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
						// The first two characters, the § colour code, are cut off the display
						// name to get the warp name. A name that matches no warp yields null, and
						// the click is then ignored.
						Warp warp = Warp.getWarp(e.getCurrentItem().getItemMeta().getDisplayName().substring(2, e.getCurrentItem().getItemMeta().getDisplayName().length()), warpcfg);
						if (warp != null)
						{
							if (warp.hasWarpPermission(p))
							{
								// A warp that is already animating or waiting out its delay blocks
								// a second one for the same player.
								if (!WarpAnimation.isRunning(p) && !WarpDelay.isRunning(p.getName()))
								{
									// As for /rpgwarp warp: money with an economy, else the item
									// price when item-price.enabled, else free.
									if (RPGWarp.eco != null)
									{
										if (RPGWarp.eco.has(p.getName(), warp.getPrice(p.getLocation())))
										{
											warp.warpPlayer(p);
											p.closeInventory();
										} else
										{
											// The shortfall is price minus balance; for example, a
											// price of 50 with a balance of 20 reports 30 more.
											p.sendMessage(plugin.prefix + "§4You don't have enough money! You need §6" + (warp.getPrice(p.getLocation()) - RPGWarp.eco.getBalance(p.getName())) + " §4more " + RPGWarp.eco.currencyNamePlural() + " §4!");
										}
									} else if (plugin.getConfig().getBoolean("item-price.enabled"))
									{
										// Warping only happens when withdrawItem returns true.
										// Otherwise the message reports the item shortfall, item
										// price minus items held, for the material set by
										// item-price.item-id.
										if (warp.withdrawItem(p))
										{
											warp.warpPlayer(p);
											p.closeInventory();
										} else
										{
											p.sendMessage(plugin.prefix + "§4You need §6" + (warp.getItemPrice(p) - warp.getPlayerItems(p)) + " §4more §6" + Material.getMaterial(plugin.getConfig().getInt("item-price.item-id")) + "§4!");
										}
									} else
									{
										warp.warpPlayer(p);
										p.closeInventory();
									}
								} else
								{
									p.sendMessage(plugin.prefix + "§4You can't warp 2 times at once!");
								}
							} else
							{
								p.sendMessage(plugin.prefix + "§4You're not allowed to warp there!");
							}
						}
					}
				}
			} else if (e.getInventory().getName().contains("§6Undiscovered Warps"))
			{
				e.setCancelled(true);
				Player p = (Player) e.getWhoClicked();
				if (!e.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE) &&
						e.getCurrentItem().hasItemMeta())
				{
					// Only back, forward and the two category items react here; clicking an
					// undiscovered warp item just cancels the click.
					if (e.getCurrentItem().isSimilar(back))
					{
						// read the page number from the inventory title
						int end = 29;
						// Undiscovered titles put the page number at index 28, so parsing starts
						// there. A title of length 29 ending in 3 reads substring(28,29) = 3.
						while (e.getInventory().getName().length() > end && RPGWarp.isNumeric(e.getInventory().getName().substring(28, end)))
						{
							end++;
						}
						int page = Integer.valueOf(e.getInventory().getName().substring(28, end));
						if (page - 2 >= 0)
						{
							p.openInventory(undiscoveredwarpsinventories.get(p.getName()).get(page - 2));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You can't go further!");
						}
					} else if (e.getCurrentItem().isSimilar(forward))
					{
						// read the page number from the inventory title
						int end = 29;
						while (e.getInventory().getName().length() > end && RPGWarp.isNumeric(e.getInventory().getName().substring(28, end)))
						{
							end++;
						}
						int page = Integer.valueOf(e.getInventory().getName().substring(28, end));
						if (page < undiscoveredwarpsinventories.get(p.getName()).size())
						{
							p.openInventory(undiscoveredwarpsinventories.get(p.getName()).get(page));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You can't go further!");
						}
					} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§2Discovered Warps"))
					{
						// Returning to discovered warps needs no permission, unlike the other two
						// categories.
						p.openInventory(discoveredwarpsinventories.get(p.getName()).get(0));
					} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§5Event Warps"))
					{
						if (p.hasPermission("rpgwarp.item.show.event"))
						{
							p.openInventory(eventwarpsinventories.get(p.getName()).get(0));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You're not allowed to see event Warps!");
						}
					}
				}
			} else if (e.getInventory().getName().contains("§5Event Warps"))
			{
				e.setCancelled(true);
				Player p = (Player) e.getWhoClicked();
				if (!e.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE) &&
						e.getCurrentItem().hasItemMeta())
				{
					if (e.getCurrentItem().isSimilar(back))
					{
						// read the page number from the inventory title
						int end = 22;
						// Event titles are shorter, so the page number starts at index 21.
						while (e.getInventory().getName().length() > end && RPGWarp.isNumeric(e.getInventory().getName().substring(21, end)))
						{
							end++;
						}
						int page = Integer.valueOf(e.getInventory().getName().substring(21, end));
						if (page - 2 >= 0)
						{
							p.openInventory(eventwarpsinventories.get(p.getName()).get(page - 2));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You can't go further!");
						}
					} else if (e.getCurrentItem().isSimilar(forward))
					{
						// read the page number from the inventory title
						int end = 22;
						while (e.getInventory().getName().length() > end && RPGWarp.isNumeric(e.getInventory().getName().substring(21, end)))
						{
							end++;
						}
						int page = Integer.valueOf(e.getInventory().getName().substring(21, end));
						// Forward is refused once page equals the list size; with three pages,
						// page 3 gives 3 < 3, which is false.
						if (page < eventwarpsinventories.get(p.getName()).size())
						{
							p.openInventory(eventwarpsinventories.get(p.getName()).get(page));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You can't go further!");
						}
					} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§2Discovered Warps"))
					{
						p.openInventory(discoveredwarpsinventories.get(p.getName()).get(0));
					} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Undiscovered Warps"))
					{
						if (p.hasPermission("rpgwarp.item.show.undiscovered"))
						{
							p.openInventory(undiscoveredwarpsinventories.get(p.getName()).get(0));
						} else
						{
							p.sendMessage(plugin.prefix + "§4You're not allowed to see undiscovered Warps!");
						}
					} else
					{
						YamlConfiguration warpcfg = YamlConfiguration.loadConfiguration(plugin.warps);
						// As for discovered warps, the § colour code on the item name is dropped.
						Warp warp = Warp.getWarp(e.getCurrentItem().getItemMeta().getDisplayName().substring(2), warpcfg);
						if (warp != null)
						{
							// Event warps go straight to warping once no other warp is running,
							// and this branch checks no warp permission or price.
							if (!WarpAnimation.isRunning(p) && !WarpDelay.isRunning(p.getName()))
							{
								warp.warpPlayer(p);
								p.closeInventory();
							} else
							{
								p.sendMessage(plugin.prefix + "§4You can't warp 2 times at once!");
							}
						}
					}
				}
			}
		}
	}
}
