/*
 * Builds the custom item stacks for the explosives features (C4 bomb, wireless fuze, two time
 * fuzes, landmine and a tutorial book) and registers shaped crafting recipes that produce them.
 * The constructor writes the display names, lore and book pages into each stack's meta. C4(),
 * igniter() and mine() then use those same stacks as recipe results and add the recipes to the
 * server through Bukkit.addRecipe. These methods must run after construction, so the crafted items
 * carry the configured names and lore. The book stack gets its meta here but is not the result of
 * any recipe in this class.
 */
package me.gallevio.Explosives;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class RecipeManager {

	//materials and item settings, lores and anything like that
	public ItemStack mat_c4 = new ItemStack(Material.LEVER);
	public ItemStack mat_igniter = new ItemStack(Material.STICK);
	public ItemStack mat_book = new ItemStack(Material.WRITTEN_BOOK);
	public ItemStack mat_timefuze1 = new ItemStack(Material.WATCH);
	/**
	 * Both time fuzes use the same material, so only their display name and lore tell them apart.
	 */
	public ItemStack mat_timefuze2 = new ItemStack(Material.WATCH);
	/**
	 * Its amount is raised to 2 at the end of the constructor, so the landmine recipe yields two
	 * items per craft.
	 */
	public ItemStack mat_mine = new ItemStack(Material.CARPET);
	
	public RecipeManager(){
		
		//Tutorial book meta
		BookMeta BOOK = (BookMeta) mat_book.getItemMeta();
		BOOK.setAuthor("examplecrafter");
		BOOK.setDisplayName(ChatColor.RED + "Explosives - Tutorial");
		
		List<String> BOOK_lore = new ArrayList<String>();
		// Adding at indices 0, 1 and 2 in sequence just appends, and the lore lines show under the
		// item name in that order.
		BOOK_lore.add(0, ChatColor.YELLOW + "All informations about the plugin.");
		BOOK_lore.add(1, ChatColor.BLUE + "Plugin: Explosives");
		BOOK_lore.add(2, ChatColor.BLUE + "Author: examplecrafter");
		BOOK.setLore(BOOK_lore);
		
		BOOK.setTitle("Explosives - Tutorial");
		// Each addPage call appends one page, so the call order is the page order: index first,
		// then one recipe page per item. Lines are padded with spaces to roughly equal length, and
		// the explicit newlines set the line breaks.
		BOOK.addPage("      EXPLOSIVES     \n\n"
				+ "This plugin have only\n"
				+ "one motto:           \n\n"
				+ "      EVERYTHING...  \n"
				+ "     CAN EXPLODE*    \n\n"
				+ "(* except Obsidian   \n"
				+ "     and Bedrock ;D )\n\n"
				+ " -> Index:           \n"
				+ " 1. Craftingrecipes  \n");
		BOOK.addPage("Recipe [C4]          \n\n"
				+ "         | S |       \n"
				+ "       C | T | C     \n"
				+ "       C | C | C     \n\n"
				+ "     S - Stick       \n"
				+ "     T - TNT         \n"
				+ "     C - Cobblestone \n\n"
				+ "Use:                 \n"
				+ "A placeable C4 bomb  \n"
				+ "but whiteout a fuze  \n"
				+ "you cant detonate    \n"
				+ "       them");
		BOOK.addPage("Recipe [Fuze]        \n\n"
				+ "         | R |       \n"
				+ "         | D |       \n"
				+ "         | S |       \n\n"
				+ "     R - REDSTONE    \n"
				+ "     D - Diamond     \n"
				+ "     S - Stick       \n\n"
				+ "Use:                 \n"
				+ "For detonate a       \n"
				+ "C4 bomb (Channels)   ");
		BOOK.addPage("Recipe [Time fuze-10]\n\n"
				+ "         | S |       \n"
				+ "       R | W |       \n"
				+ "         | S |       \n\n"
				+ "     R - REDSTONE    \n"
				+ "     D - Watch       \n"
				+ "     S - Stick       \n\n"
				+ "Use:                 \n"
				+ "Stick to a C4 bomb   \n"
				+ "and after 10 seconds \n"
				+ "they detonate!");
		BOOK.addPage("Recipe [Time fuze-30]\n\n"
				+ "         | S |       \n"
				+ "       R | W | R     \n"
				+ "         | S |       \n\n"
				+ "     R - REDSTONE    \n"
				+ "     D - Watch       \n"
				+ "     S - Stick       \n\n"
				+ "Use:                 \n"
				+ "Stick to a C4 bomb   \n"
				+ "and after 30 seconds \n"
				+ "they detonate!");
		BOOK.addPage("Recipe [landmine]    \n\n"
				+ "       W | W | W     \n"
				+ "       R | R | R     \n"
				+ "       C | T | C     \n\n"
				+ "     R - REDSTONE    \n"
				+ "     W - Wool        \n"
				+ "     S - TNT         \n"
				+ "     C - Cobblestone \n\n"
				+ "Use:                 \n"
				+ "Place on a           \n"
				+ "Redstone_Block to    \n"
				+ "activate");						
		// Until this call, none of the author, title, lore or page changes are on the stack.
		mat_book.setItemMeta(BOOK);
		
		//Igniter Meta
		ItemMeta IGN1_Meta = mat_igniter.getItemMeta();
		IGN1_Meta.setDisplayName(ChatColor.RED + "Wireless C4 fuze");
		
		List<String> IGN1_lore = new ArrayList<String>();
		IGN1_lore.add(0, ChatColor.YELLOW + "Rightclick a C4 to activate");
		IGN1_lore.add(1, ChatColor.YELLOW + "Leftclick to air to detonate");
		IGN1_lore.add(2, ChatColor.YELLOW + "Ctrl+Rightclick to change channel");
		IGN1_Meta.setLore(IGN1_lore);
		
		// The igniter's lore describes its click controls; this class only sets that text.
		mat_igniter.setItemMeta(IGN1_Meta);
		
		//C4-Bomb Meta
		ItemMeta C4_Meta = mat_c4.getItemMeta();
		C4_Meta.setDisplayName(ChatColor.RED + "C4-Bomb");
		
		mat_c4.setItemMeta(C4_Meta);
		
		//Time fuze Meta
		ItemMeta TIME1_Meta = mat_timefuze1.getItemMeta();
		TIME1_Meta.setDisplayName(ChatColor.RED + "Time fuze T-10");
		
		List<String> TIME1_lore = new ArrayList<String>();
		TIME1_lore.add(0, ChatColor.YELLOW + "Time: 10sec");
		TIME1_Meta.setLore(TIME1_lore);
		
		mat_timefuze1.setItemMeta(TIME1_Meta);
		
		ItemMeta TIME2_Meta = mat_timefuze2.getItemMeta();
		TIME2_Meta.setDisplayName(ChatColor.RED + "Time fuze T-30");
		
		List<String> TIME2_lore = new ArrayList<String>();
		TIME2_lore.add(0, ChatColor.YELLOW + "Time: 30sec");
		TIME2_Meta.setLore(TIME2_lore);
		
		mat_timefuze2.setItemMeta(TIME2_Meta);
		
		
		//myne Meta
				ItemMeta MINE = mat_mine.getItemMeta();
				MINE.setDisplayName(ChatColor.RED + "Landmine");
				
				List<String> MINE_lore = new ArrayList<String>();
				MINE_lore.add(0, ChatColor.YELLOW + "Rightclick to place on");
				MINE_lore.add(1, ChatColor.YELLOW + "a Redstone_Block");
				MINE.setLore(MINE_lore);
				
				mat_mine.setItemMeta(MINE);	
				
		// The amount is set after the meta is applied; the amount is not part of the meta, so the
		// order does not matter.
		mat_mine.setAmount(2);
		
	}
	
	public void C4(){
		//Bomb Recipe
		ShapedRecipe C4 = new ShapedRecipe(mat_c4);
		
		// Rows run top to bottom, and a space is an empty slot, so " S " puts a stick only in the
		// top middle cell. Every other letter used in the shape must be bound with setIngredient
		// before the recipe is registered.
		C4.shape(" S ", "CTC", "CCC");
		C4.setIngredient('S', Material.STICK);
		C4.setIngredient('T', Material.TNT);
		C4.setIngredient('C', Material.COBBLESTONE);
		
		Bukkit.addRecipe(C4);
	}
	
	public void igniter(){
		//Igniter Recipe
		ShapedRecipe igniter = new ShapedRecipe(mat_igniter);
		
		// The three ingredients form one vertical column: redstone, then diamond, then stick.
		igniter.shape(" R ", " D ", " S ");
		igniter.setIngredient('R', Material.REDSTONE);
		igniter.setIngredient('S', Material.STICK);
		igniter.setIngredient('D', Material.DIAMOND);
		
		Bukkit.addRecipe(igniter);
		
		
		//timefuze recipe 1
		ShapedRecipe timefuze1 = new ShapedRecipe(mat_timefuze1);
		
		// "RC " puts redstone left of the watch with the right cell empty. timefuze2 below differs
		// only by a second redstone in that cell ("RCR").
		timefuze1.shape(" S ", "RC ", " S ");
		timefuze1.setIngredient('S', Material.STICK);
		timefuze1.setIngredient('C', Material.WATCH);
		timefuze1.setIngredient('R', Material.REDSTONE);
		
		Bukkit.addRecipe(timefuze1);
		
		
		//timefuze recipe 2
		ShapedRecipe timefuze2 = new ShapedRecipe(mat_timefuze2);
		
		timefuze2.shape(" S ", "RCR", " S ");
		timefuze2.setIngredient('S', Material.STICK);
		timefuze2.setIngredient('C', Material.WATCH);
		timefuze2.setIngredient('R', Material.REDSTONE);
		
		Bukkit.addRecipe(timefuze2);
	}
	
	public void mine(){
		//recipe mine
		ShapedRecipe mine = new ShapedRecipe(mat_mine);
		
		// A top row of wool, a middle row of redstone, and a bottom row of cobblestone, TNT and
		// cobblestone. Crafting this gives a stack of two landmines.
		mine.shape("WWW", "RRR", "CTC");
		mine.setIngredient('W', Material.WOOL);
		mine.setIngredient('R', Material.REDSTONE);
		mine.setIngredient('T', Material.TNT);
		mine.setIngredient('C', Material.COBBLESTONE);
		
		Bukkit.addRecipe(mine);
	}
	
}
