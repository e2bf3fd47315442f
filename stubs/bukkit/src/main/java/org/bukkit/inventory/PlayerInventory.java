// Stand-in for the Bukkit API (no registry serves it): a player's 36 slots, one of them in hand; an empty slot holds AIR.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];
	private int held;

	public PlayerInventory() {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new ItemStack(Material.AIR);
		}
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	/** The live stack in hand. */
	public ItemStack getItemInHand() {
		return slots[held];
	}

	public void setItemInHand(ItemStack item) {
		slots[held] = item == null ? new ItemStack(Material.AIR) : item.clone();
	}

	/** Copies go in: onto a similar stack, else into the first empty slot; what finds no room is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			ItemStack pile = null;
			int empty = -1;
			for (int i = 0; i < slots.length; i++) {
				if (pile == null && slots[i].getType() != Material.AIR && slots[i].isSimilar(item)) {
					pile = slots[i];
				}
				if (empty < 0 && slots[i].getType() == Material.AIR) {
					empty = i;
				}
			}
			if (pile != null) {
				pile.setAmount(pile.getAmount() + item.getAmount());
			} else if (empty >= 0) {
				slots[empty] = item.clone();
			}
		}
	}

	public boolean contains(Material type, int amount) {
		int found = 0;
		for (ItemStack slot : slots) {
			found += slot.getType() == type ? slot.getAmount() : 0;
		}
		return found >= amount;
	}

	/** Counts only stacks similar to the item: same material, name and lore. */
	public boolean containsAtLeast(ItemStack item, int amount) {
		int found = 0;
		for (ItemStack slot : slots) {
			found += slot.isSimilar(item) ? slot.getAmount() : 0;
		}
		return found >= amount;
	}

	/** Takes the items' amounts out of similar stacks, first slot first. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i].isSimilar(item)) {
					int taken = Math.min(left, slots[i].getAmount());
					left -= taken;
					slots[i].setAmount(slots[i].getAmount() - taken);
					if (slots[i].getAmount() == 0) {
						slots[i] = new ItemStack(Material.AIR);
					}
				}
			}
		}
	}
}
