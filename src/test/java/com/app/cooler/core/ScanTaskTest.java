/*
 * Runs a ScanTask synchronously against a TaskManager whose running-app list is stubbed, and
 * collects every argument the task passes to its callback. One app runs at 12 percent CPU and the
 * other at zero. The callback is expected to get state 3, a list holding only the busy app, and
 * 60.0 from the 60 passed in.
 */
package com.app.cooler.core;

import static org.junit.Assert.assertEquals;

import com.app.cooler.data.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanTaskTest {

    @Test
    public void aRunningAppAboveTwoPercentCpuIsReportedAloneAsAbnormal() {
        Application busy = new Application();
        busy.packageName = "com.example.racer";
        busy.cpuRate = 12;
        Application idle = new Application();
        idle.packageName = "com.example.notes";
        TaskManager manager = new TaskManager() {
            @Override
            public ArrayList<Application> getRunningApps() {
                return new ArrayList<Application>(Arrays.asList(busy, idle));
            }
        };
        List<Object> reported = new ArrayList<Object>();
        new ScanTask(manager, true, 60, false, arguments -> reported.addAll(Arrays.asList(arguments))).run();
        assertEquals(Arrays.asList(3, Arrays.asList(busy), 60.0), reported);
    }
}
