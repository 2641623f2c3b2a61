package org.kie.kogito.jobs.service.resource;

import javax.ws.rs.Path;

/**
 * The jobs API at /jobs.
 */
@Path("/jobs")
public class JobResource {
}
