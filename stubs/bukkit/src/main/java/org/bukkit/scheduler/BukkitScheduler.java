// Stand-in for the Bukkit API (no registry serves it): runs tasks on the server's thread when their tick comes.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int ids;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, period);
	}

	public int runTask(Plugin plugin, Runnable task) {
		return add(plugin, task, 0, 0);
	}

	public int runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, 0);
	}

	private int add(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++ids, plugin, task, tick + Math.max(0, delay), period));
		return ids;
	}

	public long getTick() {
		return tick;
	}

	/** Runs the tasks that are due, those they schedule for now included; a repeating one comes back after its period. */
	public void runDue() {
		for (Task task = due(); task != null; task = due()) {
			if (task.period > 0) {
				task.due += task.period;
			} else {
				tasks.remove(task);
			}
			try {
				task.runnable.run();
			} catch (Throwable e) {
				Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
			}
		}
	}

	private Task due() {
		for (Task task : tasks) {
			if (task.due <= tick) {
				return task;
			}
		}
		return null;
	}

	public void advance(long ticks) {
		for (long i = 0; i < ticks; i++) {
			tick++;
			runDue();
		}
	}

	private static class Task {

		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, Plugin plugin, Runnable runnable, long due, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}
}
