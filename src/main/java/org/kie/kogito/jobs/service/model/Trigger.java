package org.kie.kogito.jobs.service.model;

/**
 * When a job fires: the {@code job.service.Trigger} schema. Times and the period are in milliseconds; with a
 * period, the job fires again {@code repeatLimit} times after the first, {@code repeatCount} counting those done.
 */
public class Trigger {

    public String classType;
    public Long startTime;
    public Long endTime;
    public Integer repeatLimit;
    public Integer repeatCount;
    public Long nextFireTime;
    public Long period;
}
