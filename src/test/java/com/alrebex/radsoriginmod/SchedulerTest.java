/*
 * Posts server tick START and END phases by hand to check when Scheduler runs queued tasks.
 * later(n) runs at the END n ticks after the current one, and atNextTickStart runs at the next
 * START. Tasks due together run in the order they were queued.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraftforge.event.TickEvent;

class SchedulerTest extends HostTest {
    private final List<String> ran = new ArrayList<>();

    private void phase(TickEvent.Phase phase) {
        post(new TickEvent.ServerTickEvent(phase, host.server));
    }

    @Test
    void laterRunsAtTheEndOfTheTickNTicksOnAndNextStartAtTheNextStart() {
        phase(TickEvent.Phase.START);
        // Queued during tick 0: "now" runs at this END, "start" at the START of tick 1, and "two"
        // at the END of tick 2.
        Scheduler.later(2, () -> ran.add("two"));
        Scheduler.later(0, () -> ran.add("now"));
        Scheduler.atNextTickStart(() -> ran.add("start"));
        phase(TickEvent.Phase.END);
        assertEquals(List.of("now"), ran);
        phase(TickEvent.Phase.START);
        assertEquals(List.of("now", "start"), ran);
        phase(TickEvent.Phase.END);
        phase(TickEvent.Phase.START);
        assertEquals(List.of("now", "start"), ran);
        phase(TickEvent.Phase.END);
        assertEquals(List.of("now", "start", "two"), ran);
    }

    @Test
    void tasksDueTogetherRunInOrderAndMayScheduleMore() {
        phase(TickEvent.Phase.START);
        Scheduler.later(1, () -> {
            ran.add("a");
            // Queued while the END pass is running, c with delay 0 runs in that same pass after b,
            // while d waits one more tick.
            Scheduler.later(0, () -> ran.add("c"));
            Scheduler.later(1, () -> ran.add("d"));
        });
        Scheduler.later(1, () -> ran.add("b"));
        phase(TickEvent.Phase.END);
        host.tick();
        assertEquals(List.of("a", "b", "c"), ran);
        host.tick();
        assertEquals(List.of("a", "b", "c", "d"), ran);
    }
}
