/*
 * Buffers outgoing bytes for one HTTP/2 stream and writes them as DATA frames within the stream's
 * flow-control window. write and flush hand frames to emitFrame, which waits on the stream's
 * monitor while writeBytesTotal has reached writeBytesMaximum, then sends as much as the window
 * allows. close drains the buffer with end-of-stream set, or sends an empty end-of-stream frame,
 * then marks the sink closed, flushes the writer and lets the stream cancel itself if needed.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class Http2DataSink implements StreamSink {
   public boolean closed;
   public final Http2Stream stream;
   public final boolean finished;
   public final StreamBuffer buffer;

   public Http2DataSink(Http2Stream stream, boolean finished) {
      this.stream = stream;
      this.finished = finished;
      this.buffer = new StreamBuffer();
   }

   @Override
   public final StreamTimeout timeout() {
      return this.stream.writeTimeout;
   }

   @Override
   public final void close() {
      Http2Stream stream = this.stream;
      boolean noError;
      synchronized (stream) {
         if (this.closed) {
            return;
         }
         synchronized (stream) {
            noError = stream.errorCode == 0;
         }
      }
      // When the stream's sink has already finished, nothing more is written; otherwise the drain
      // below sets end-of-stream only on the frame that empties the buffer.
      if (!stream.sink.finished) {
         if (this.buffer.bufferedBytes > 0L) {
            while (this.buffer.bufferedBytes > 0L) {
               this.emitFrame(true);
            }
         } else if (noError) {
            // Send an empty frame that only carries the end-of-stream flag.
            stream.writer.writeData(stream.id, true, null, 0L);
         }
      }
      // closed is set only after the final frames have gone out, since emitFrame's wait loop stops
      // waiting for window space once closed is true.
      synchronized (stream) {
         this.closed = true;
      }
      stream.writer.flush();
      stream.cancelStreamIfNecessary();
   }

   @Override
   public final void write(long byteCount, StreamBuffer source) {
      StreamBuffer buffer = this.buffer;
      buffer.moveFrom(byteCount, source);

      // Emit frames while at least 16 KiB is buffered.
      while (buffer.bufferedBytes >= 16384L) {
         this.emitFrame(false);
      }
   }

   public final void emitFrame(boolean outFinished) {
      try {
         Http2Stream stream = this.stream;
         long toWrite;
         boolean lastFrame;
         synchronized (stream) {
            // The write timeout bounds how long the wait for window space can block.
            stream.writeTimeout.enter();
            try {
               // Wait until the flow-control window allows more bytes or the stream fails.
               while (stream.writeBytesTotal >= stream.writeBytesMaximum && !this.finished && !this.closed) {
                  int errorCode;
                  synchronized (stream) {
                     errorCode = stream.errorCode;
                  }
                  // A non-zero error code ends the wait, so a failed stream does not block the
                  // writer indefinitely.
                  if (errorCode != 0) {
                     break;
                  }
                  try {
                     stream.wait();
                  } catch (InterruptedException e) {
                     // Restores the interrupt flag before turning the interruption into an
                     // InterruptedIOException.
                     Thread.currentThread().interrupt();
                     throw new InterruptedIOException();
                  }
               }
            } finally {
               stream.writeTimeout.exit();
            }
            stream.checkOutNotClosed();
            // With writeBytesMaximum 65535, writeBytesTotal 60000 and 10000 bytes buffered, 5535 bytes go now and the
            // rest wait.
            toWrite = Math.min(stream.writeBytesMaximum - stream.writeBytesTotal, this.buffer.bufferedBytes);
            stream.writeBytesTotal += toWrite;
            // Only the frame that empties the buffer carries end-of-stream, and only when the
            // caller asked for it.
            lastFrame = outFinished && toWrite == this.buffer.bufferedBytes;
         }
         this.stream.writeTimeout.enter();
         try {
            Http2Stream current = this.stream;
            // The write runs outside the stream lock but under the write timeout, so a slow writer
            // does not keep the stream locked.
            current.writer.writeData(current.id, lastFrame, this.buffer, toWrite);
         } finally {
            this.stream.writeTimeout.exit();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void flush() {
      Http2Stream stream = this.stream;
      synchronized (stream) {
         stream.checkOutNotClosed();
      }

      // Unlike write, flush sends frames of any size and flushes the writer after each one until
      // the buffer is empty.
      while (this.buffer.bufferedBytes > 0L) {
         this.emitFrame(false);
         this.stream.writer.flush();
      }
   }

   // Rethrows checked exceptions such as InterruptedIOException without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so it never fails; the RuntimeException return type only
      // lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
