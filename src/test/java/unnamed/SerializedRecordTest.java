/*
 * Checks that a SerializedRecord subclass's toString returns the JSON its writeTo writes, and that
 * the buffers NodeWriters.WRITER pools are reused from one record to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SerializedRecordTest {
    @SuppressWarnings("serial")
    static final class Named extends SerializedRecord {
        final String name;
        final long size;

        Named(String name, long size) {
            this.name = name;
            this.size = size;
        }

        @Override
        public void writeTo(OutputGenerator g, SerializerContext provider) {
            g.writeStartObject();
            g.writeFieldName("name");
            g.writeString(name);
            g.writeFieldName("size");
            g.writeNumber(size);
            g.writeEndObject();
        }
    }

    @Test
    public void toStringGivesJsonWithEscapedQuote() {
        // The expected text is {"name":"say \"hi\"","size":3}, so the quotes inside the name must
        // come out backslash-escaped and the long field as a bare number.
        assertEquals("{\"name\":\"say \\\"hi\\\"\",\"size\":3}", new Named("say \"hi\"", 3).toString());
    }

    @Test
    public void secondRecordReusesReleasedBuffersAndGivesOwnText() {
        // A 2500-character name makes the first record's serialization leave buffers in the pool,
        // which the next lines check is not empty.
        String longName = "x".repeat(2500);
        assertEquals("{\"name\":\"" + longName + "\",\"size\":1}", new Named(longName, 1).toString());
        int pooled = NodeWriters.WRITER.factory.bufferPool().size();
        assertTrue(pooled > 0);
        assertEquals("{\"name\":\"b\",\"size\":2}", new Named("b", 2).toString());
        // The pool size is unchanged after the second record, so its buffers came from the pool
        // and went back, and the text before shows nothing of the first record leaks into it.
        assertEquals(pooled, NodeWriters.WRITER.factory.bufferPool().size());
    }
}
