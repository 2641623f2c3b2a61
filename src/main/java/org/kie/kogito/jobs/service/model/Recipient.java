package org.kie.kogito.jobs.service.model;

/**
 * Where a job's payload goes: the {@code job.service.Recipient} schema.
 */
public class Recipient {

    public String endpoint;
}
