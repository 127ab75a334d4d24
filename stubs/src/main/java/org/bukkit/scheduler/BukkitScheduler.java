package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for Paper's BukkitScheduler: a task given to runTask runs on the next tick. */
public class BukkitScheduler {
    private final List<Runnable> pending = new ArrayList<>();

    public void runTask(Plugin plugin, Runnable task) {
        pending.add(task);
    }

    /** Stand-in: the next tick, running every task handed in before it. */
    public void tick() {
        List<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        tasks.forEach(Runnable::run);
    }
}
