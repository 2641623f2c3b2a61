/*
 * Drives the job REST resource on the running application with a signed token, using the
 * application's own /callback as the job endpoint. Due jobs are followed by polling GET until the
 * scheduler sets the expected status. Each test uses its own job id, because a taken id is refused
 * and RunningService empties the store only once per run.
 */
package org.kie.kogito.jobs.service.resource;

import static io.quarkus.runner.RunningService.request;
import static io.quarkus.runner.RunningService.send;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.runner.RunningService;

@ExtendWith(RunningService.class)
class JobResourceTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static String token;

    @BeforeAll
    static void signIn() throws Exception {
        token = RunningService.token("alice", 600);
    }

    /**
     * Every request carries the token and a JSON content type; a null body sends none.
     */
    private static HttpResponse<String> call(String method, String path, String body) throws Exception {
        return send(request(path).header("Authorization", "Bearer " + token).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)));
    }

    private static JsonNode create(String id, String endpoint, long delayMillis) throws Exception {
        return create(id, endpoint, delayMillis, "");
    }

    /**
     * The JSON is built by concatenation, so ids and endpoints must not need escaping. payload is
     * a JSON string holding {"job":"<id>"} and nextFireTime is now plus delayMillis. trigger is
     * pasted inside the trigger object, so it must start with a comma.
     */
    private static JsonNode create(String id, String endpoint, long delayMillis, String trigger) throws Exception {
        HttpResponse<String> response = call("POST", "/jobs", "{\"id\":\"" + id + "\",\"priority\":3,\"payload\":\"{\\\"job\\\":\\\"" + id
                + "\\\"}\",\"recipient\":{\"endpoint\":\"" + endpoint + "\"},\"trigger\":{\"nextFireTime\":"
                + (System.currentTimeMillis() + delayMillis) + trigger + "}}");
        assertEquals(200, response.statusCode(), response.body());
        return JSON.readTree(response.body());
    }

    /** Reads the job until its status is {@code status}, for at most ten seconds. */
    private static JsonNode awaitStatus(String id, String status) throws Exception {
        JsonNode job = null;
        for (int attempt = 0; attempt < 100; attempt++) {
            job = JSON.readTree(call("GET", "/jobs/" + id, null).body());
            if (status.equals(job.path("status").asText())) {
                return job;
            }
            Thread.sleep(100);
        }
        // After the last attempt, the assertion fails with the last JSON read as its message.
        assertEquals(status, job.path("status").asText(), job.toString());
        return job;
    }

    @Test
    void createReadCancel() throws Exception {
        JsonNode created = create("round-trip", RunningService.BASE + "/callback", 60_000);
        assertEquals("SCHEDULED", created.path("status").asText());
        JsonNode read = JSON.readTree(call("GET", "/jobs/round-trip", null).body());
        // The create response must equal the stored job field for field.
        assertEquals(created, read);
        assertEquals(3, read.path("priority").asInt());
        // A second POST with a taken id gets 409, whatever its other fields.
        assertEquals(409, call("POST", "/jobs", "{\"id\":\"round-trip\",\"recipient\":{\"endpoint\":\"x\"},"
                + "\"trigger\":{\"nextFireTime\":1}}").statusCode());
        assertEquals("CANCELED", JSON.readTree(call("DELETE", "/jobs/round-trip", null).body()).path("status").asText());
        assertEquals("CANCELED", JSON.readTree(call("GET", "/jobs/round-trip", null).body()).path("status").asText());
    }

    @Test
    void dueJobCallsBack() throws Exception {
        create("due", RunningService.BASE + "/callback", 1000);
        JsonNode executed = awaitStatus("due", "EXECUTED");
        assertEquals(1, executed.path("executionCounter").asInt());
        assertEquals(0, executed.path("retries").asInt());
    }

    @Test
    void periodicJobRepeatsUpToItsLimit() throws Exception {
        // Delay 0, period 200, repeatLimit 2: three deliveries about 200 ms apart, so
        // executionCounter ends at 3 and repeatCount at 2.
        create("periodic", RunningService.BASE + "/callback", 0, ",\"period\":200,\"repeatLimit\":2");
        JsonNode executed = awaitStatus("periodic", "EXECUTED");
        assertEquals(3, executed.path("executionCounter").asInt());
        assertEquals(2, executed.path("trigger").path("repeatCount").asInt());
    }

    @Test
    void refusedCallIsRetriedThenInError() throws Exception {
        // A connection to port 1 is expected to fail. The first call and three retries one second
        // apart take about three seconds, within the ten that awaitStatus allows.
        create("refused", "http://localhost:1/refused", 0);
        JsonNode failed = awaitStatus("refused", "ERROR");
        assertEquals(3, failed.path("retries").asInt());
        assertEquals(0, failed.path("executionCounter").asInt());
    }

    @Test
    void cancelDuringTheCallStaysCanceled() throws Exception {
        // The test's own socket accepts the scheduler's connection and never answers, so the
        // DELETE arrives while deliver is blocked. Closing the sockets makes the call fail, and
        // the half-second pause lets execute read the job again and leave it CANCELED rather than
        // RETRY.
        try (ServerSocket endpoint = new ServerSocket(0)) {
            create("in-flight", "http://localhost:" + endpoint.getLocalPort() + "/", 0);
            try (Socket callInFlight = endpoint.accept()) {
                assertEquals("CANCELED", JSON.readTree(call("DELETE", "/jobs/in-flight", null).body()).path("status").asText());
            }
        }
        Thread.sleep(500);
        assertEquals("CANCELED", JSON.readTree(call("GET", "/jobs/in-flight", null).body()).path("status").asText());
    }

    @Test
    void errorsAnswerJson() throws Exception {
        HttpResponse<String> unknown = call("GET", "/jobs/unknown", null);
        assertEquals(404, unknown.statusCode());
        assertEquals("Job unknown not found", JSON.readTree(unknown.body()).path("message").asText());
        HttpResponse<String> malformed = call("POST", "/jobs", "{\"id\": ");
        assertEquals(400, malformed.statusCode());
        assertEquals(true, JSON.readTree(malformed.body()).has("message"));
        // A body with an id but no trigger or recipient is refused with 400.
        assertEquals(400, call("POST", "/jobs", "{\"id\":\"no-trigger\"}").statusCode());
    }
}
