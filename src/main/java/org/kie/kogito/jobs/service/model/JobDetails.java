package org.kie.kogito.jobs.service.model;

/**
 * A job as the {@code job.service.JobDetails} schema holds it in the JOB_DETAILS cache, and as the jobs API reads
 * and writes it in JSON. Times are epoch milliseconds.
 */
public class JobDetails {

    public String id;
    public String correlationId;
    /** A {@link JobStatus} name. */
    public String status;
    public Long lastUpdate;
    public Integer retries;
    public Integer priority;
    public Integer executionCounter;
    public String scheduledId;
    /** What is POSTed to the recipient when the job fires. */
    public String payload;
    public Recipient recipient;
    public Trigger trigger;
    public String type;
}
