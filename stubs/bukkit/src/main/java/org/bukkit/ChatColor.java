// Stand-in for the Bukkit API (no registry serves it): the chat colours the plug-in uses, as Minecraft's section-sign codes.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
