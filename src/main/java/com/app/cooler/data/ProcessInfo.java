package com.app.cooler.data;

/**
 * A process's share of the CPU over a sampling span, in percent.
 */
public class ProcessInfo {
    private final String pid;
    private final float cpuRate;

    public ProcessInfo(String pid, float cpuRate) {
        this.pid = pid;
        this.cpuRate = cpuRate;
    }

    public String getPid() {
        return pid;
    }

    public float getCpuRate() {
        return cpuRate;
    }
}
