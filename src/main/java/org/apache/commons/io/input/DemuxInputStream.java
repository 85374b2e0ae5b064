package org.apache.commons.io.input;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Data read from this stream comes from the InputStream bound to the current thread.
 */
public class DemuxInputStream extends InputStream {

    /**
     * The input streams for each thread
     */
    private final InheritableThreadLocal<InputStream> inputStream = new InheritableThreadLocal<>();

    /**
     * Binds the specified stream to the current thread.
     *
     * @param input the input stream to bind
     * @return the InputStream that was previously active
     */
    public InputStream bindStream(final InputStream input) {
        final InputStream oldValue = inputStream.get();
        // With an InheritableThreadLocal, threads started after this call inherit the stream bound
        // here.
        inputStream.set(input);
        return oldValue;
    }

    /**
     * Closes the stream for the current thread.
     *
     * @throws IOException if an error occurs
     */
    @Override
    public void close() throws IOException {
        // Closes only the current thread's stream. The binding stays, and streams bound to other
        // threads stay open.
        IOUtils.close(inputStream.get());
    }

    /**
     * Read data from the input stream.
     *
     * @return the byte read, or -1 if end of stream
     * @throws IOException if an error occurs
     */
    @Override
    public int read() throws IOException {
        final InputStream input = inputStream.get();
        // A thread with no bound stream reads as end of stream rather than failing.
        if (input != null) {
            return input.read();
        }
        return -1;
    }
}
