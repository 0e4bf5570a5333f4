package main.warpsign;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import main.RPGWarp;
import main.Region;
import main.warp.Warp;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;

/**
 * The sign is stored in signs.yml under its numeric ID. The ID is the key rather than a value in
 * serialize, and getWarpSign adds it back when loading.
 */
public class WarpSign implements ConfigurationSerializable {
	
	private Location signlocation;
	private Warp warp;
	private Region signregion;
	private RPGWarp plugin = RPGWarp.getMainClass();
	private boolean enabled = true;
	private int signid = -1;
	
	public WarpSign(int id, Location signlocation, Warp warp) {
		this.setLocation(signlocation);
		this.warp = warp;
		this.signid = id;
	}
	
	// Check for sign permission to use warp
	public boolean hasSignPermission(Player p) {
		// Either the per-sign node, such as rpgwarp.sign.4, or the wildcard node grants use.
		if(RPGWarp.perm.has(p, "rpgwarp.sign." + signid) || RPGWarp.perm.has(p, "rpgwarp.sign.*")) return true;
		return false;
	}
	
	// Update WarpSign data
	private void updateSigns() {
		plugin.signmap.put(this.getSignID(), this);
	}
	
	// Serialize warpsign
	@Override
	public Map<String, Object> serialize() {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("x", signlocation.getX());
		values.put("y", signlocation.getY());
		values.put("z", signlocation.getZ());
		values.put("world", signlocation.getWorld().getName());
		values.put("enabled", enabled);
		values.put("warp", warp.getName());
		// The region is written here, but deserialize rebuilds it from the current config instead
		// of reading it.
		values.put("region", signregion.serialize());
		return values;
	}
	
	// Save signs
	public boolean saveWarpSign(YamlConfiguration signcfg) {
		try {
			signcfg.save(plugin.signs);
			// signmap is updated only after the file write succeeds, and on IOException it stays
			// as it was.
			this.updateSigns();
			return true;
		}
		catch(IOException e) {
			return false;
		}
	}
	
	// Delete sign
	public boolean delete() {
		YamlConfiguration signcfg = YamlConfiguration.loadConfiguration(plugin.signs);
		signcfg.set(this.getSignID(), null);
		if(this.saveWarpSign(signcfg)) {
			// This must come after saveWarpSign, because saveWarpSign re-adds this sign to signmap
			// through updateSigns.
			plugin.signmap.remove(this.getSignID());
			this.getBlock().setType(Material.AIR);
			return true;
		}
		else return false;
	}
	
	// Set sign enabled and disabled
	public void setEnabled(boolean enabled) {
		// This changes memory only, and the value is persisted when the sign is serialized and
		// saved.
		this.enabled = enabled;
	}
	
	// Check if sign is enabled
	public boolean isEnabled() {
		return this.enabled;
	}
	
	// Get signid of sign
	public String getSignID() {
		return String.valueOf(this.signid);
	}
	
	// Set connected warp for sign
	public void setWarp(Warp warp) {
		Sign sign = this.getSign();
		// Line 1 is what InteractWarpSign uses to find the warp, so it has to follow the connected
		// warp.
		sign.setLine(1, warp.getName());
		sign.update();
		this.warp = warp;
	}
	
	// Get connected warp for sign
	public Warp getWarp() {
		return this.warp;
	}
	
	// Get template for sign if player enters region
	public String[] getTemplate() {
		// Lines 2 and 3 hold only a colour code, so callers append the price and the currency.
		return new String[]{plugin.prefix, "§5" + warp.getName(), "§8", "§8"};
	}
	
	// Get location of sign
	public Location getLocation() {
		return this.signlocation;
	}
	
	// Set location of sign (use for internal updating only)
	public void setLocation(Location signlocation) {
		// The region is a box centred on the sign, read from config whenever the sign is placed.
		// For example, a sign at x=10 with sign.distancex 3 spans x 7 to 13.
		Location pos1 = new Location(signlocation.getWorld(), signlocation.getX()-plugin.getConfig().getDouble("sign.distancex"), signlocation.getY()-plugin.getConfig().getDouble("sign.distancey"), signlocation.getZ()-plugin.getConfig().getDouble("sign.distancez"));
		Location pos2 = new Location(signlocation.getWorld(), signlocation.getX()+plugin.getConfig().getDouble("sign.distancex"), signlocation.getY()+plugin.getConfig().getDouble("sign.distancey"), signlocation.getZ()+plugin.getConfig().getDouble("sign.distancez"));
		this.signregion = new Region(pos1, pos2);
		this.signlocation = signlocation;
	}
	
	// Move warpsign
	public void moveSign(Location loc, String facing) {
		loc.getBlock().setType(Material.SIGN_POST);
		Sign s = (Sign) loc.getBlock().getState();
		org.bukkit.material.Sign signdat = (org.bukkit.material.Sign) ((Sign) this.getBlock().getState()).getData();
		// An empty facing keeps a wall sign pointing the way it faced. Otherwise facing must be a
		// BlockFace name in any case, such as north, or valueOf throws.
		if(facing.equalsIgnoreCase("")) {
			if(signdat.isWallSign()) signdat.setFacingDirection(signdat.getAttachedFace().getOppositeFace());
		}
		else signdat.setFacingDirection(BlockFace.valueOf(facing.toUpperCase()));
		s.setData(signdat);
		for(int i = 0; i < 4; i++) {
			s.setLine(i, this.getSign().getLine(i));
		}
		// The state is a snapshot, so the data and lines reach the world only now.
		s.update();
		// The old block is cleared last because its data and lines are read above, and
		// signlocation is not updated here.
		this.getBlock().setType(Material.AIR);
	}
	
	// Get Sign
	public Sign getSign() {
		return (Sign) this.signlocation.getBlock().getState();
	}
	
	// Get Block
	public Block getBlock() {
		return this.signlocation.getBlock();
	}
	
	// Get the first unused ID for a new sign
	public static int determineSignID(YamlConfiguration signcfg) {
		// This returns the first gap, so deleted IDs are reused. For example, keys 0, 1 and 3 give
		// 2.
		int id = 0;
		for(;;) {
			if(signcfg.contains(String.valueOf(id))) {
				id = id + 1;
			}
			else break;
		}
		return id;
	}
	
	// Get region of warpsign
	public Region getRegion() {
		return this.signregion;
	}
	
	// Get clicked warpsign
	public static WarpSign getClickedWarpSign(Block b) {
		for(WarpSign sign : RPGWarp.getMainClass().signmap.values()) {
			// Location equality compares the world and exact coordinates, so the stored location
			// must be the block's own.
			if(b.getLocation().equals(sign.getLocation())) return sign;
		}
		return null;
	}
	
	// Deserialize warpsign
	private static WarpSign deserialize(HashMap<String, Object> args, YamlConfiguration warpcfg) {
		// signid is supplied by getWarpSign, and enabled is optional, defaulting to true.
		if(args.containsKey("signid") && (args.containsKey("warp")) && args.containsKey("world") && args.containsKey("x") && args.containsKey("y") && args.containsKey("z")) {
			World world = Bukkit.getWorld((String)args.get("world"));
			if(world != null) {
				// A non-numeric key makes Integer.valueOf throw NumberFormatException.
				int signid = Integer.valueOf((String) args.get("signid"));
				double x = (Double) args.get("x");
				double y = (Double) args.get("y");
				double z = (Double) args.get("z");
				Location signloc = new Location(world, x, y, z);
				Warp warp = Warp.getWarp((String) args.get("warp"), warpcfg);
				WarpSign sign = new WarpSign(signid, signloc, warp);
				if(args.containsKey("enabled")) sign.setEnabled((Boolean) args.get("enabled"));
				return sign;
			}
			else return null;
		}
		else return null;
	}
	
	// Get warpsign by signid
	public static WarpSign getWarpSign(String signid, YamlConfiguration signcfg, YamlConfiguration warpcfg) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("signid", signid);
		if (signcfg.contains(signid)) {
			// Only direct keys are copied, and the nested region value is not used by deserialize.
			for (String key : signcfg.getConfigurationSection(signid).getKeys(false)) {
				values.put(key, signcfg.get(signid + "." + key));
			}
		}
		else return null;
		return deserialize(values, warpcfg);
	}
}
