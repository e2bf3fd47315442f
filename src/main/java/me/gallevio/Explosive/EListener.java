/*
 * Drives two player-built explosives: a landmine that goes off when a player walks over a fixed
 * stack of blocks, and a remote charge that is armed by right-clicking a block and set off by
 * left-clicking in the air. Both handlers first ask the plugin to reload config.yml, which
 * rewrites the c4_ and lm_ fields that this listener then reads. Message texts are read from
 * messages.yml each time one is needed. The plugin registers a single instance of this listener,
 * so the one armed charge location in c4_bloc is shared by every player.
 */
package me.gallevio.Explosive;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class EListener implements Listener{
	// The running plugin, set by Explosive.onEnable before it registers this listener.
	static Explosive main;
	
	protected boolean c4_enabled = false;
	protected String c4_auslöser;
	protected String c4_material;
	protected Integer c4_power;
	protected Integer c4_range;
	protected String c4_required;
	
	/**
	 * Location of the one armed charge. It is set on a paid placement and cleared on detonation,
	 * defusal or failed payment.
	 */
	private Location c4_bloc;
	/**
	 * Type name of the clicked block. When the click hits no block, the failed lookup is swallowed
	 * and the previous value stays.
	 */
	private String c4_bmat;
	private String c4_bomb;
	
	protected boolean lm_enabled = false;
	protected String lm_base_material;
	protected String lm_trigger_block;
	protected Integer lm_power;
	protected boolean lm_force_dead;
	protected boolean lm_explosion_msg;
	
	/**
	 * Rereads messages.yml from disk on every call and returns fallback text when the key is
	 * absent.
	 */
	private String langload(String msg_path){
		String filename = "messages.yml";
		File ConfigFile = new File(main.getDataFolder(), filename);
		FileConfiguration config = YamlConfiguration.loadConfiguration(ConfigFile);
		return config.getString(msg_path, "Could not loaded! Repair messages.yml");
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerMove(PlayerMoveEvent event){
		Player player = event.getPlayer();
		// Reloading here makes config edits apply without a restart; on failure the stack trace is
		// printed and the earlier field values remain.
		try{main.configload(); } catch (Exception e) {e.printStackTrace();}
		if(lm_enabled == true && player.hasPermission("explosives.landmine_explode")) 
		{
			Location loc = event.getPlayer().getLocation();
			World world = event.getPlayer().getWorld();
			
			// Three blocks straight down from the feet: the block stood on, then the trigger, then
			// the base. For feet at y=64 these are y=63, y=62 and y=61.
			loc.setY(loc.getY() - 1); Block boden = loc.getBlock();
			loc.setY(loc.getY() - 1); Block b_redtorch = loc.getBlock();
			loc.setY(loc.getY() - 1); Block b_redstone = loc.getBlock();
			
			// Material.valueOf throws IllegalArgumentException when a configured name is not a
			// Material constant.
			if(b_redtorch.getType().equals(Material.valueOf(lm_trigger_block)) && b_redstone.getType().equals(Material.valueOf(lm_base_material)) && boden.getType().isSolid() == true)
			{	
				//Nachricht an spieler senden
				if(lm_explosion_msg)
				{	
					String explosion_msg = langload("messages.landmine_explosion_msg");
					main.msg(player, explosion_msg);
				}	
				
				//Blockoptik entf
				loc.getBlock().setType(Material.AIR);
				// loc was at the base block, which is now AIR; step up one to clear the trigger
				// block as well.
				loc.setY(loc.getY() + 1);
				loc.getBlock().setType(Material.AIR);
				
				//Zünden
				if(lm_force_dead)
				{
					// Leaves the player at one health point before the blasts.
					event.getPlayer().setHealth(1);
				}	
				// A small blast at trigger level, then the main blast two blocks higher, back at
				// foot level: trigger y=62 puts the second blast at y=64.
				world.createExplosion(loc, 1, true);
				loc.setY(loc.getY() + 2);
				world.createExplosion(loc, lm_power, true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void Interact(PlayerInteractEvent event)throws IOException, InvalidConfigurationException
	{
		// Only interactions with an item in hand are handled.
		if(event.getItem() == null)
		{
			return;
		}
		else if(event.getItem().getType().equals(Material.STICK))
		{
			try{main.configload(); } catch (Exception e) {e.printStackTrace();}
			Player player = event.getPlayer();
			if(c4_enabled == true && (player.hasPermission("explosives.c4") || player.isOp()) )
			{
				String action = event.getAction().toString();
				String mat = event.getMaterial().toString();
				World world = event.getPlayer().getWorld();
				Location loc = event.getPlayer().getLocation();
				
				// For clicks in the air getClickedBlock gives null, and the resulting exception is
				// ignored.
				try{c4_bmat = event.getClickedBlock().getType().toString();} catch (Exception e){}
				
				if(action.equalsIgnoreCase("RIGHT_CLICK_BLOCK") && mat.equalsIgnoreCase(c4_auslöser) && c4_bmat.equalsIgnoreCase(c4_material))
				{
					//Prüfen ob schon benutze
					if(c4_bloc != null)
					{
						// If the remembered block is still the bomb material, a charge is armed
						// and placement is refused; otherwise the block was removed and the slot
						// is freed.
						c4_bomb = c4_bloc.getBlock().getType().toString();
						if(c4_bomb.equalsIgnoreCase(c4_material)){
							main.msg(player, langload("messages.c4_only1C4"));
							return;
						} else {
							c4_bloc = null;
						}
					}
					
					//Angegebenen block aus Config ausschneiden
					String material = c4_required.toUpperCase().substring(0, c4_required.indexOf(":"));
					// c4_required has the form MATERIAL:COUNT, so "TNT:10" yields material "TNT"
					// and anzahl 10.
					Integer anzahl = Integer.valueOf(c4_required.substring(c4_required.indexOf(":")+1));
					// Passes when the inventory holds at least anzahl of the material in total,
					// across stacks.
					if(player.getInventory().contains(Material.valueOf(material), anzahl)){
						c4_bloc = event.getClickedBlock().getLocation();
						player.getInventory().removeItem( new ItemStack(Material.valueOf(material), anzahl));
						player.updateInventory();
						main.msg(player, langload("messages.c4_activ"));
					} else{
						String m1 = langload("messages.c4_you_need");
						// Fills the {amount} and {material} placeholders of the message.
						String m2 = m1.replaceAll("\\{amount\\}",anzahl.toString());
						String m3 = m2.replaceAll("\\{material\\}",material);
						main.msg(player, m3);
						c4_bloc = null;
					}
				}
				
				// Detonation needs a left click into the air while holding the trigger item.
				if(action.equalsIgnoreCase("LEFT_CLICK_AIR") && mat.equalsIgnoreCase(c4_auslöser))
				{
					if(c4_bloc != null)
					{
						c4_bomb = c4_bloc.getBlock().getType().toString();
						if(c4_bomb.equalsIgnoreCase(c4_material))								
						{
							// The distance check is strict: with range 20, a distance of 19.5
							// fires and 20.0 does not.
							if(loc.distance(c4_bloc) < c4_range)
							{
								world.createExplosion(c4_bloc, c4_power, true);
								c4_bloc = null;
							} else{
								String m1 = langload("messages.c4_nosignal");
								String m2 = m1.replaceAll("\\{range_max\\}",c4_range.toString());
								// Reports the distance rounded to whole blocks.
								String m3 = m2.replaceAll("\\{range_you\\}",String.valueOf(Math.round(loc.distance(c4_bloc))));
								main.msg(player, m3);
							}
						} else {
							main.msg(player, langload("messages.c4_defused"));
							c4_bloc = null;
						}
					} else{
						main.msg(player, langload("messages.c4_noactiv"));
					}
				}
			} else if(c4_enabled == true){
				// Players without permission are told only while the charge feature is enabled.
				main.msg(player, langload("messages.general_nopermission"));
			}
		}
	}
}
