/*
 * Runs deferred work on the server thread. SharedEvents drives it: tickStart at the START of every
 * server tick, tick at the END. later(n, task) runs the task in the END phase of the tick n ticks
 * after the one it was given in (0 means this tick), tasks due together run in the order they were
 * given, and a running task may schedule another. atNextTickStart runs a task at the START of the
 * next tick. The lists are plain unsynchronized collections, so every call must stay on one thread.
 */
package com.alrebex.radsoriginmod;

import java.util.ArrayList;
import java.util.List;

public final class Scheduler {

    private Scheduler() {}

    private record Task(long due, Runnable run) {}

    /** Counts server ticks; tickStart moves it on, so it names the tick now running. */
    private static long now = 0;
    private static final List<Task> LATER = new ArrayList<>();
    private static final List<Runnable> NEXT_START = new ArrayList<>();

    public static void later(int ticks, Runnable task) {
        LATER.add(new Task(now + ticks, task));
    }

    public static void atNextTickStart(Runnable task) {
        NEXT_START.add(task);
    }

    public static void tickStart() {
        now++;
        // Tasks queued while these run wait for the following tick start.
        List<Runnable> due = new ArrayList<>(NEXT_START);
        NEXT_START.clear();
        due.forEach(Runnable::run);
    }

    public static void tick() {
        // Walks by index so that a task added by a running task is seen in the same pass.
        for (int i = 0; i < LATER.size(); i++) {
            Task task = LATER.get(i);
            if (task.due() > now) continue;
            LATER.remove(i--);
            task.run().run();
        }
    }
}
