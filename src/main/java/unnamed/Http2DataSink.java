package unnamed;

import java.io.InterruptedIOException;

/**
 * Buffers data written to one stream and sends it as frames, limited by the stream's flow-control
 * window.
 */
public final class Http2DataSink implements qv {
   public boolean closed;
   public final oh stream;
   public final boolean finished;
   public final i4 buffer;

   public Http2DataSink(oh stream, boolean finished) {
      this.stream = stream;
      this.finished = finished;
      this.buffer = new i4();
   }

   @Override
   public final tx a() {
      return this.stream.l;
   }

   @Override
   public final void close() {
      oh stream = this.stream;
      byte[] empty = Util2.emptyBytes;
      boolean noError;
      synchronized (stream) {
         // close runs once. Later calls return at once under the stream's monitor.
         if (this.closed) {
            return;
         }
         synchronized (stream) {
            noError = stream.m == 0;
         }
      }
      // The remaining bytes are drained with the last frame marked end-of-stream. An empty buffer
      // sends a flag-only frame, but only when no error code is set.
      if (!stream.j.finished) {
         if (this.buffer.b_2 > 0L) {
            while (this.buffer.b_2 > 0L) {
               this.emitFrame(true);
            }
         } else if (noError) {
            // Send an empty frame that only carries the end-of-stream flag.
            stream.b.s(stream.a, true, null, 0L);
         }
      }
      // closed is set after draining, because emitFrame stops waiting for window once closed is
      // true.
      synchronized (stream) {
         this.closed = true;
      }
      stream.b.flush();
      stream.a();
   }

   @Override
   public final void f(long byteCount, i4 source) {
      byte[] empty = Util2.emptyBytes;
      i4 buffer = this.buffer;
      buffer.f(byteCount, source);

      // Emit frames while at least 16 KiB is buffered.
      while (buffer.b_2 >= 16384L) {
         this.emitFrame(false);
      }
   }

   /**
    * Reserves window under the lock and then writes outside it, so other threads can update the
    * stream meanwhile.
    */
   public final void emitFrame(boolean outFinished) {
      try {
         oh stream = this.stream;
         long toWrite;
         boolean lastFrame;
         synchronized (stream) {
            stream.l.h();
            try {
               // Wait until the flow-control window allows more bytes or the stream fails.
               while (stream.e >= stream.f && !this.finished && !this.closed) {
                  int errorCode;
                  synchronized (stream) {
                     errorCode = stream.m;
                  }
                  if (errorCode != 0) {
                     break;
                  }
                  try {
                     stream.wait();
                  } catch (InterruptedException e) {
                     // The interrupt flag is restored before the exception is converted.
                     Thread.currentThread().interrupt();
                     throw new InterruptedIOException();
                  }
               }
            } finally {
               stream.l.k();
            }
            stream.b();
            // With window f=65535, e=60000 and 10000 bytes buffered, 5535 bytes go now and the
            // rest wait.
            toWrite = Math.min(stream.f - stream.e, this.buffer.b_2);
            stream.e += toWrite;
            // The end flag is set only when this frame takes the whole buffer.
            lastFrame = outFinished && toWrite == this.buffer.b_2;
         }
         this.stream.l.h();
         try {
            oh current = this.stream;
            current.b.s(current.a, lastFrame, this.buffer, toWrite);
         } finally {
            this.stream.l.k();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void flush() {
      oh stream = this.stream;
      byte[] empty = Util2.emptyBytes;
      synchronized (stream) {
         stream.b();
      }

      // Sends every buffered byte, even under 16 KiB, and flushes after each frame.
      while (this.buffer.b_2 > 0L) {
         this.emitFrame(false);
         this.stream.b.flush();
      }
   }

   // Rethrows checked exceptions such as InterruptedIOException without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
