/*
 * Callers and timer threads share two stores: the remote cache, which holds each job's status and
 * counters and is the only place cancel writes, and the timers map of armed timers by job id.
 * create and loadScheduled arm a timer. The timer thread then runs execute, which makes the HTTP
 * call, writes the next status and may arm the next timer. loadScheduled sets the cache field, so
 * no other method works before it has run.
 */
package org.kie.kogito.jobs.service.scheduler;

import static org.kie.kogito.jobs.service.model.JobStatus.CANCELED;
import static org.kie.kogito.jobs.service.model.JobStatus.ERROR;
import static org.kie.kogito.jobs.service.model.JobStatus.EXECUTED;
import static org.kie.kogito.jobs.service.model.JobStatus.RETRY;
import static org.kie.kogito.jobs.service.model.JobStatus.SCHEDULED;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.infinispan.client.hotrod.Flag;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.Search;
import org.infinispan.query.dsl.Query;
import org.jboss.logging.Logger;
import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.model.JobStatus;

/**
 * Keeps jobs in the JOB_DETAILS cache and fires them: at {@code trigger.nextFireTime} the payload is POSTed to
 * {@code recipient.endpoint}. A delivered job counts the execution and is EXECUTED, or SCHEDULED again while its
 * period and repeat limit allow; a failed call is retried {@link #MAX_RETRIES} times before the job is in ERROR.
 * At start, the jobs still SCHEDULED (or waiting for a RETRY) are found with a query and scheduled again.
 */
@ApplicationScoped
public class JobScheduler {

    public static final String CACHE = "JOB_DETAILS";
    static final int MAX_RETRIES = 3;
    static final long RETRY_DELAY_MILLIS = 1000;
    private static final Logger LOGGER = Logger.getLogger(JobScheduler.class);

    @Inject
    RemoteCacheManager cacheManager;

    private RemoteCache<String, JobDetails> cache;
    /**
     * With two threads, at most two calls run at once. A call that waits out its ten-second
     * timeout holds a thread, so other due jobs wait.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    private final Map<String, ScheduledFuture<?>> timers = new ConcurrentHashMap<>();
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    @PostConstruct
    void loadScheduled() {
        cache = cacheManager.getCache(CACHE);
        Query<JobDetails> query = Search.getQueryFactory(cache)
                .create("FROM job.service.JobDetails WHERE status = :scheduled OR status = :retry");
        query.setParameter("scheduled", SCHEDULED.name());
        query.setParameter("retry", RETRY.name());
        // An overdue fire time gives a negative delay, which schedule clamps to zero, so such jobs
        // fire at once. A RETRY job is armed at its nextFireTime, not after RETRY_DELAY_MILLIS,
        // and keeps its retries count.
        for (JobDetails job : query.execute().list()) {
            scheduleAtFireTime(job);
        }
        LOGGER.infof("Jobs scheduled again at start: %d", timers.size());
    }

    @PreDestroy
    void stop() {
        executor.shutdownNow();
    }

    /** Stores a new job as SCHEDULED and schedules it; null if a job with its id exists already. */
    public JobDetails create(JobDetails job) {
        if (job.id == null) {
            job.id = UUID.randomUUID().toString();
        }
        job.status = SCHEDULED.name();
        job.lastUpdate = System.currentTimeMillis();
        job.retries = 0;
        job.executionCounter = 0;
        // without FORCE_RETURN_VALUE Hot Rod answers null even when the id is taken
        if (cache.withFlags(Flag.FORCE_RETURN_VALUE).putIfAbsent(job.id, job) != null) {
            return null;
        }
        scheduleAtFireTime(job);
        return job;
    }

    public JobDetails get(String id) {
        return cache.get(id);
    }

    /** Cancels a job that has yet to fire; null if there is no such job. */
    public JobDetails cancel(String id) {
        JobDetails job = cache.get(id);
        if (job != null && isPending(job)) {
            ScheduledFuture<?> timer = timers.remove(id);
            if (timer != null) {
                // cancel(false) leaves a running call alone; execute catches that case by reading
                // the status again afterwards.
                timer.cancel(false);
            }
            update(job, CANCELED);
        }
        return job;
    }

    private void scheduleAtFireTime(JobDetails job) {
        schedule(job, job.trigger.nextFireTime - System.currentTimeMillis());
    }

    private void schedule(JobDetails job, long delayMillis) {
        timers.put(job.id, executor.schedule(() -> execute(job.id), Math.max(0, delayMillis), TimeUnit.MILLISECONDS));
    }

    private void execute(String id) {
        timers.remove(id);
        JobDetails job = cache.get(id);
        // A job that is missing, canceled or already finished when its timer fires is dropped
        // without a call.
        if (job == null || !isPending(job)) {
            return;
        }
        boolean delivered = deliver(job);
        // The job is read again because cancel writes CANCELED to the cache, not to the object
        // this thread holds.
        if (!isPending(cache.get(id))) {
            // canceled while the call was under way
            return;
        }
        if (delivered) {
            job.executionCounter = count(job.executionCounter) + 1;
            job.retries = 0;
            // With period 200 and repeatLimit 2, deliveries one and two set repeatCount to 1 and 2
            // and move nextFireTime 200 ms on from the last fire time, not from now. The third
            // delivery finds 2 < 2 false and ends EXECUTED with executionCounter 3.
            if (job.trigger.period != null && job.trigger.period > 0
                    && count(job.trigger.repeatCount) < count(job.trigger.repeatLimit)) {
                job.trigger.repeatCount = count(job.trigger.repeatCount) + 1;
                job.trigger.nextFireTime += job.trigger.period;
                update(job, SCHEDULED);
                scheduleAtFireTime(job);
            } else {
                update(job, EXECUTED);
            }
        } else if (count(job.retries) < MAX_RETRIES) {
            job.retries = count(job.retries) + 1;
            update(job, RETRY);
            schedule(job, RETRY_DELAY_MILLIS);
        } else {
            update(job, ERROR);
        }
    }

    private boolean deliver(JobDetails job) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(job.recipient.endpoint))
                    .timeout(Duration.ofSeconds(10)).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(job.payload == null ? "" : job.payload)).build();
            int status = client.send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
            // Any 2xx status counts as delivered, e.g. 204 / 100 is 2.
            if (status / 100 == 2) {
                return true;
            }
            LOGGER.warnf("Job %s: %s answered %d", job.id, job.recipient.endpoint, status);
        } catch (IOException | IllegalArgumentException e) {
            LOGGER.warnf("Job %s: calling %s failed: %s", job.id, job.recipient.endpoint, e.toString());
        } catch (InterruptedException e) {
            // shutdownNow in stop interrupts running calls; the flag is restored and the call
            // counts as failed.
            Thread.currentThread().interrupt();
        }
        return false;
    }

    private void update(JobDetails job, JobStatus status) {
        job.status = status.name();
        job.lastUpdate = System.currentTimeMillis();
        cache.put(job.id, job);
    }

    private static boolean isPending(JobDetails job) {
        // A null status matches neither, so such a job never fires.
        return SCHEDULED.name().equals(job.status) || RETRY.name().equals(job.status);
    }

    private static int count(Integer value) {
        return value == null ? 0 : value;
    }
}
