package com.lorsarix.osmv.tile.getter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks in the order they are requested, on a fixed number of daemon threads.
 */
public class WorkQueue {

    private final ExecutorService executor;

    public WorkQueue(int threads) {
        // Daemon threads let the JVM exit while tile tasks are still queued or running.
        executor = Executors.newFixedThreadPool(threads, task -> {
            Thread thread = new Thread(task, "tile getter");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
