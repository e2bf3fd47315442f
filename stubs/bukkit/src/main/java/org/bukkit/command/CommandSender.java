// Stand-in for the Bukkit API (no registry serves it): who typed a command.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
