/*
 * Keeps one static registry shared by all workers, each with a tools string and a fixed list of
 * jobs. hire appends, and find returns the earliest hired worker whose tools match exactly and
 * whose jobs include the job, or null.
 */
package com.lanveria.factory.personnel;

import com.lanveria.Tote;
import java.util.*;

public abstract class Worker {
    private static final List<Worker> staff = new ArrayList<>();
    protected final String tools;
    private final List<String> jobs;

    protected Worker(String tools, String... jobs) {
        this.tools = tools;
        this.jobs = List.of(jobs);
    }

    public static void hire(Worker worker) { staff.add(worker); }

    public static Worker find(String job, String tools) {
        return staff.stream().filter(w -> w.tools.equals(tools) && w.jobs.contains(job)).findFirst().orElse(null);
    }

    public abstract Tote work(Tote data) throws Exception;
}
