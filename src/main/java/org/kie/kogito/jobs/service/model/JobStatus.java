package org.kie.kogito.jobs.service.model;

/**
 * The values of {@link JobDetails#status}.
 */
public enum JobStatus {
    SCHEDULED,
    RETRY,
    EXECUTED,
    ERROR,
    CANCELED
}
