/*
 * Abstract serializable data node that subclasses fill in through writeTo. toString wraps the node
 * in a SerializableWrapper and writes it with the shared NodeWriters.WRITER into a SegmentedWriter
 * backed by the writer's buffer pool. It then copies the buffered text out and releases the
 * buffers.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

/**
 * {@link DataNode} that is also {@link Serializable}; its
 * {@link #toString()} returns the serialized form.
 */
@SuppressWarnings("serial")
public abstract class SerializedRecord
    extends DataNode 
    implements Serializable
{
    @Override
    public NodeOptions getDefaultOptions() { return null; }
    
    /**
     * Writes the contents of this value to the given {@link OutputGenerator}.
     */
    @Override
    public abstract void writeTo(OutputGenerator g, final SerializerContext provider);

    @Override
    public final String toString() {
        try {
            NodeWriter writer = NodeWriters.WRITER;
            SerializableWrapper wrapper = new SerializableWrapper(this);
            SegmentedWriter out = new SegmentedWriter(writer.factory.bufferPool());
            try {
                writer.writeValueAndClose(writer.createGenerator(out), wrapper);
                TextSegments buffer = out.buffer;
                String result = buffer.contentsAsString();
                // The text is copied into result before the segments are handed back.
                buffer.releaseBuffers();
                return result;
            } catch (ProcessingException e) {
                // A ProcessingException is rethrown unchanged rather than converted like other
                // IOExceptions.
                throw e;
            } catch (IOException e) {
                throw MappingException.fromIOException(e);
            }
        } catch (IOException e) {
            // Any IOException that escapes the inner block is wrapped, because toString cannot
            // declare checked exceptions.
            throw new RuntimeException(e);
        }
    }

    public SerializedRecord() {
        super(0);
    }
}
