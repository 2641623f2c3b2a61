/*
 * Checks each incoming job's required fields and hands storage to JobScheduler, turning the
 * scheduler's null results into HTTP errors. create returning null gives 409, and get or cancel
 * returning null gives 404 through found.
 */
package org.kie.kogito.jobs.service.resource;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.ClientErrorException;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.scheduler.JobScheduler;

/**
 * The jobs API at /jobs: create a job, read it, cancel it.
 */
@Path("/jobs")
@ApplicationScoped
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class JobResource {

    /**
     * The injected scheduler is shared by all three endpoints.
     */
    @Inject
    JobScheduler scheduler;

    /** Stores the job with status SCHEDULED; it needs recipient.endpoint and trigger.nextFireTime. */
    @POST
    public JobDetails create(JobDetails job) {
        // The checks run left to right and stop at the first failure, so a missing recipient is
        // caught before its endpoint is read. A body of {"trigger":{}} fails at recipient.
        if (job == null || job.recipient == null || job.recipient.endpoint == null || job.trigger == null
                || job.trigger.nextFireTime == null) {
            throw new BadRequestException("A job needs recipient.endpoint and trigger.nextFireTime");
        }
        JobDetails created = scheduler.create(job);
        if (created == null) {
            // The message uses the id the client sent, which may be null.
            throw new ClientErrorException("Job " + job.id + " exists already", Response.Status.CONFLICT);
        }
        return created;
    }

    @GET
    @Path("{id}")
    public JobDetails get(@PathParam("id") String id) {
        return found(id, scheduler.get(id));
    }

    @DELETE
    @Path("{id}")
    public JobDetails cancel(@PathParam("id") String id) {
        return found(id, scheduler.cancel(id));
    }

    /**
     * Shared by get and cancel so an unknown id gives the same 404 for both.
     */
    private static JobDetails found(String id, JobDetails job) {
        if (job == null) {
            throw new NotFoundException("Job " + id + " not found");
        }
        return job;
    }
}
