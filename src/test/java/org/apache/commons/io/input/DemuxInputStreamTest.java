/*
 * Checks that DemuxInputStream reads from the stream bound to the calling thread, including one
 * inherited by a child thread, and that close affects only that thread's stream.
 */
package org.apache.commons.io.input;

import static org.junit.Assert.*;

import java.io.*;
import java.util.concurrent.FutureTask;

import org.junit.Test;

public class DemuxInputStreamTest {

    /**
     * The stream is buffered so that reading after close throws; a bare ByteArrayInputStream
     * ignores close.
     */
    private static InputStream stream(String text) {
        return new BufferedInputStream(new ByteArrayInputStream(text.getBytes()));
    }

    @Test
    public void readsTheStreamBoundToTheThread() throws Exception {
        DemuxInputStream demux = new DemuxInputStream();
        assertEquals(-1, demux.read());
        demux.bindStream(stream("ab"));
        assertEquals('a', demux.read());
        FutureTask<Integer> later = new FutureTask<>(demux::read);
        new Thread(later).start();
        // The thread started after bindStream inherits the binding and reads on from the same
        // stream.
        assertEquals('b', (int) later.get());
    }

    @Test
    public void closeClosesOnlyTheCurrentThreadsStream() throws Exception {
        DemuxInputStream demux = new DemuxInputStream();
        InputStream other = stream("b");
        Thread binder = new Thread(() -> demux.bindStream(other));
        binder.start();
        binder.join();
        InputStream mine = stream("a");
        demux.bindStream(mine);
        demux.close();
        assertThrows(IOException.class, mine::read);
        assertEquals('b', other.read());
    }
}
