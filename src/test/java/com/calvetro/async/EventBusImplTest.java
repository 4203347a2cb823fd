/*
 * Checks EventBusImpl and HandlerScheduler on Robolectric's paused main looper. A post goes
 * through the scheduler and reaches, on a later loop turn, each subscriber of exactly its topic,
 * in subscription order. A delayed task runs only once the looper clock passes its delay. Each
 * test calls init on its own scheduler before using it.
 */
package com.calvetro.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvetro.message.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusImplTest {

    @Test
    public void aPostReachesEachSubscriberOfItsTopicOnTheMainLoop() {
        HandlerScheduler scheduler = new HandlerScheduler();
        scheduler.init();
        EventBus bus = new EventBusImpl(scheduler);
        List<String> got = new ArrayList<String>();
        bus.subscribe("msg://a", m -> got.add("first " + m.getData()));
        bus.subscribe("msg://a", m -> got.add("second " + m.getData()));
        bus.subscribe("msg://b", m -> got.add("other " + m.getData()));

        bus.post(this, "msg://a", "hello");
        // post only schedules the delivery, so nothing has run until the main looper is idled.
        assertTrue("delivered on a later loop, not inside post", got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("first hello", "second hello"), got);
    }

    @Test
    public void aDelayedTaskRunsOnceItsDelayHasPassed() {
        HandlerScheduler scheduler = new HandlerScheduler();
        scheduler.init();
        List<String> ran = new ArrayList<String>();
        scheduler.scheduleDelayed(() -> ran.add("task"), 5000);
        // At 4000 ms of the 5000 ms delay nothing has run; the next 1000 ms reaches 5000 and the
        // task runs exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("task"), ran);
    }
}
