package com.app.cooler.data;

import com.app.cooler.core.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Samples the CPU time of every readable process under /proc when created; getProcessInfos then
 * gives each one's share of all CPU time spent since.
 */
public class ProcessCpuMonitor {
    public ArrayList<ProcessInfo> processList;
    private final long startTotal;
    private final Map<String, Long> startTimes;

    public ProcessCpuMonitor() {
        startTotal = CommonUtils.readCpuTimes()[0];
        startTimes = readProcessTimes();
    }

    public ArrayList<ProcessInfo> getProcessInfos() {
        long span = CommonUtils.readCpuTimes()[0] - startTotal;
        processList = new ArrayList<ProcessInfo>();
        for (Map.Entry<String, Long> entry : readProcessTimes().entrySet()) {
            Long before = startTimes.get(entry.getKey());
            if (before != null && span > 0) {
                processList.add(new ProcessInfo(entry.getKey(), (entry.getValue() - before) * 100f / span));
            }
        }
        return processList;
    }

    /**
     * utime + stime of each process, in clock ticks, by pid.
     */
    private static Map<String, Long> readProcessTimes() {
        Map<String, Long> times = new HashMap<String, Long>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return times;
        }
        for (File dir : dirs) {
            String pid = dir.getName();
            if (!pid.matches("\\d+")) {
                continue;
            }
            String stat = CommonUtils.readFirstLine(new File(dir, "stat"));
            // the name in parentheses may hold spaces; utime and stime are the 12th and 13th
            // fields after it
            int end = stat == null ? -1 : stat.lastIndexOf(')');
            if (end < 0) {
                continue;
            }
            String[] fields = stat.substring(end + 2).split(" ");
            if (fields.length > 12) {
                times.put(pid, Long.parseLong(fields[11]) + Long.parseLong(fields[12]));
            }
        }
        return times;
    }
}
