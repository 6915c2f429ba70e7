package unnamed;

import java.io.IOException;

/** Receives an object's fields as they are encoded; each add returns the sink for chaining. */
public interface ObjectSink {
    ObjectSink add(FieldDescriptor field, Object value) throws IOException;

    ObjectSink add(FieldDescriptor field, long value) throws IOException;
}
