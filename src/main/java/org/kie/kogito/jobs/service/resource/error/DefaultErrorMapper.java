/*
 * Maps exceptions raised while handling a request to a response whose JSON body has one message
 * field. The status depends on the exception type, checked in order, and only the fall-through 500
 * case is logged with its stack trace.
 */
package org.kie.kogito.jobs.service.resource.error;

import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.logging.Logger;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Turns an exception into a JSON body with its message: a WebApplicationException keeps its status, malformed
 * input is 400, anything else 500.
 */
@Provider
public class DefaultErrorMapper implements ExceptionMapper<Exception> {

    private static final Logger LOGGER = Logger.getLogger(DefaultErrorMapper.class);

    @Override
    public Response toResponse(Exception exception) {
        int status;
        if (exception instanceof WebApplicationException) {
            status = ((WebApplicationException) exception).getResponse().getStatus();
        } else if (exception instanceof JsonProcessingException) {
            status = Response.Status.BAD_REQUEST.getStatusCode();
        } else {
            status = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
            LOGGER.error("Request failed", exception);
        }
        // String.valueOf turns a null message into the text "null". Map.of needs this because it
        // rejects null values.
        return Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(Map.of("message", String.valueOf(exception.getMessage()))).build();
    }
}
