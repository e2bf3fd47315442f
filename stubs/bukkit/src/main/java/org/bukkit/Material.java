// Stand-in for the Bukkit API (no registry serves it): the materials the plug-in and its recipes use, and a few to build with.
package org.bukkit;

public enum Material {
	AIR(true, false), STONE(true, true), COBBLESTONE(true, true), TNT(true, true), WOOL(true, true), REDSTONE_BLOCK(true, true),
	CARPET(true, false), LEVER(true, false),
	STICK(false, false), WATCH(false, false), WRITTEN_BOOK(false, false), REDSTONE(false, false), DIAMOND(false, false);

	private final boolean block, solid;

	Material(boolean block, boolean solid) {
		this.block = block;
		this.solid = solid;
	}

	public boolean isBlock() {
		return block;
	}

	public boolean isSolid() {
		return solid;
	}
}
