// Stand-in for the Bukkit API (no registry serves it): a 3x3 crafting grid of materials and the item it makes.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {

	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();
	private String[] rows = new String[0];

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	public ItemStack getResult() {
		return result.clone();
	}

	/** The grid row by row, AIR for an empty cell; a space in the shape wants an empty cell. */
	public boolean matches(Material[] grid) {
		for (int i = 0; i < 9; i++) {
			char key = i / 3 < rows.length && i % 3 < rows[i / 3].length() ? rows[i / 3].charAt(i % 3) : ' ';
			if (grid[i] != (key == ' ' ? Material.AIR : ingredients.get(key))) {
				return false;
			}
		}
		return true;
	}
}
