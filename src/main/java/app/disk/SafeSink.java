/*
 * Forwarding sink that turns IOExceptions from write, flush and close into a call to the error
 * callback, and sets a failed flag that stays set, instead of throwing.
 */
package app.disk;

import Lc.I_2;
import Lc.q_2;

import java.io.IOException;

import app.handlers.TaggedCallback;

import kotlin.jvm.functions.Function1;

public final class SafeSink extends q_2 {
    public final Function1 onError;
    public boolean failed;

    @Override
    public final void close() {
        try {
            // Close and flush still reach the delegate after a failure, and each new IOException
            // calls the callback again.
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void write(Lc.j_2 source, long byteCount) {
        // After any failure, writes discard their bytes by skipping them from the source, so
        // callers can keep draining input without further errors.
        if (this.failed) {
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    public SafeSink(I_2 sink, TaggedCallback taggedCallback) {
        super(sink);
        this.onError = taggedCallback;
    }
}
