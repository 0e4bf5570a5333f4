// Stand-in for the Bukkit API (not served by any registry): the server's scheduler. Tasks run
// only when ticks are advanced.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private long currentTick;
	private int nextId = 1;

	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	/** Runs the task once, delay ticks from now (at the next tick at the earliest). */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** Runs the task delay ticks from now and then every period ticks until it is cancelled. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(task, currentTick + Math.max(delay, 1), period));
		return nextId++;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** Advances the given number of ticks, running every task that falls due, in order of id. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
				Task task = tasks.get(id);
				if (task == null || task.due > currentTick) continue;
				if (task.period > 0) task.due += task.period;
				else tasks.remove(id);
				task.runnable.run();
			}
		}
	}
}
