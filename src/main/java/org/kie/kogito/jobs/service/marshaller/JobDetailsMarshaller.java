/*
 * Converts JobDetails to and from the ProtoStream message job.service.JobDetails field by field,
 * with readFrom and writeTo using the same field names. The nested recipient and trigger go to the
 * marshallers registered for Recipient and Trigger, so those must be registered in the same
 * serialization context.
 */
package org.kie.kogito.jobs.service.marshaller;

import java.io.IOException;

import javax.enterprise.context.ApplicationScoped;

import org.infinispan.protostream.MessageMarshaller;
import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.model.Recipient;
import org.kie.kogito.jobs.service.model.Trigger;

@ApplicationScoped
public class JobDetailsMarshaller implements MessageMarshaller<JobDetails> {

    @Override
    public JobDetails readFrom(ProtoStreamReader reader) throws IOException {
        // Starts from an empty object and sets each public field from the schema field of the same
        // name. The boxed Long and Integer model fields take the reader's boxed results directly.
        JobDetails job = new JobDetails();
        job.id = reader.readString("id");
        job.correlationId = reader.readString("correlationId");
        job.status = reader.readString("status");
        job.lastUpdate = reader.readLong("lastUpdate");
        job.retries = reader.readInt("retries");
        job.priority = reader.readInt("priority");
        job.executionCounter = reader.readInt("executionCounter");
        job.scheduledId = reader.readString("scheduledId");
        job.payload = reader.readString("payload");
        job.recipient = reader.readObject("recipient", Recipient.class);
        job.trigger = reader.readObject("trigger", Trigger.class);
        job.type = reader.readString("type");
        return job;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, JobDetails job) throws IOException {
        // Every name must match a field of the job.service.JobDetails schema and the matching read
        // in readFrom.
        writer.writeString("id", job.id);
        writer.writeString("correlationId", job.correlationId);
        writer.writeString("status", job.status);
        writer.writeLong("lastUpdate", job.lastUpdate);
        writer.writeInt("retries", job.retries);
        writer.writeInt("priority", job.priority);
        writer.writeInt("executionCounter", job.executionCounter);
        writer.writeString("scheduledId", job.scheduledId);
        writer.writeString("payload", job.payload);
        writer.writeObject("recipient", job.recipient, Recipient.class);
        writer.writeObject("trigger", job.trigger, Trigger.class);
        writer.writeString("type", job.type);
    }

    @Override
    public Class<? extends JobDetails> getJavaClass() {
        return JobDetails.class;
    }

    @Override
    public String getTypeName() {
        // Must equal the full message name in the schema: package plus message.
        return "job.service.JobDetails";
    }
}
