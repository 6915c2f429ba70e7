/*
 * Decodes the first audio track of a content URI into a 16 kHz, mono, 16-bit little-endian PCM
 * file and returns it as an AudioChunk with its duration in milliseconds. decode drives
 * MediaExtractor and MediaCodec and passes each decoder output buffer to writeDecodedPcm. That
 * method averages the channels, through downmixPcm for 8-, 24- and 32-bit integer PCM, and appends
 * the result to an intermediate .pcm file beside the output. resample then converts that file to
 * 16 kHz. Length is capped at 120 seconds at several points, and compressed input at 200 MiB. On a
 * failure inside decoding, decode releases the codec and extractor and deletes both files before
 * rethrowing.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public final class AudioDecoder {
   /**
    * Application context, so an Activity passed in is not retained; decode uses it to open the URI
    * through MediaExtractor.
    */
   public final Context appContext;

   public AudioDecoder(Context context) {
      this.appContext = context.getApplicationContext();
   }

   // Converts mono 16-bit PCM at the given rate to 16 kHz by linear interpolation.
   public static void resample(File sourceFile, File targetFile, int sampleRate) throws IOException, InterruptedException {
      // The source rate and the fixed 16 kHz target both go through the same check, with one
      // channel, before any file is opened.
      AudioValidation.checkRateAndChannels(sampleRate, 1);
      AudioValidation.checkRateAndChannels(16000, 1);
      // At 16 kHz no conversion is needed, so the bytes are copied unchanged into a truncated
      // target (append is false).
      if (sampleRate == 16000) {
         FileInputStream inputStream = new FileInputStream(sourceFile);
         Throwable fileThrown = null;

         // Each stream is handed to closeFinally together with any throwable in flight, the inner
         // output stream before the outer input stream.
         try {
            FileOutputStream outputStream = new FileOutputStream(targetFile, false);
            Throwable outputThrown = null;

            try {
               StreamUtils.copyStream(inputStream, outputStream);
            } catch (Throwable thrown) {
               outputThrown = thrown;
               throw thrown;
            } finally {
               CloseableUtils.closeFinally(outputStream, outputThrown);
            }
         } catch (Throwable thrown) {
            fileThrown = thrown;
            throw thrown;
         } finally {
            CloseableUtils.closeFinally(inputStream, fileThrown);
         }

         return;
      } else {
         long sourceLength = sourceFile.length();
         // Two bytes per sample, so an odd trailing byte is ignored.
         long inputSamples = sourceLength / 2L;
         // A source of zero or one byte yields an empty target file.
         if (inputSamples <= 0L) {
            (new FileOutputStream(targetFile, false)).close();
         } else {
            // Example: 441,000 samples at 44,100 Hz (10 s) give 441000 * 16000 / 44100 = 160,000
            // output samples.
            long outputSamples = (long)(inputSamples * 16000L / (long)sampleRate);
            // Very short input at a high rate can round down to zero, e.g. one sample at 48 kHz
            // gives 16000 / 48000 = 0, so at least one sample is produced.
            if (outputSamples < 1L) {
               outputSamples = 1L;
            }

            // At most 120 seconds of 16 kHz output.
            if (outputSamples <= 1920000L) {
               FileInputStream fileStream = new FileInputStream(sourceFile);
               FileChannel channel = fileStream.getChannel();
               Throwable channelThrown = null;

               try {
                  // The mapped length covers whole samples only, which excludes an odd trailing
                  // byte; samples are read as little-endian shorts.
                  ByteBuffer inputBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, inputSamples * 2L).order(ByteOrder.LITTLE_ENDIAN);
                  BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(targetFile, false), 65536);
                  Throwable outputThrown = null;

                  try {
                     for (long index = 0L; index < outputSamples; ++index) {
                        // Checked for every output sample so an interrupt stops a long conversion
                        // promptly.
                        if (Thread.currentThread().isInterrupted()) {
                           throw new InterruptedException("Audio resampling cancelled");
                        }

                        // Fractional input position of this output sample; at 44,100 Hz, index 1
                        // maps to 44100 / 16000 = 2.75625.
                        double position = (double)index * (double)sampleRate / 16000.0D;
                        long first = MathUtils.clamp((long)position, 0L, inputSamples - 1L);
                        // Clamping to the last index keeps reads inside the mapped region; at the
                        // last input sample both points are the same sample.
                        long second = Math.min(first + 1L, inputSamples - 1L);
                        // For position 2.75625, first is 2 and fraction is 0.75625, so the result
                        // is 0.24375 of sample 2 plus 0.75625 of sample 3.
                        double fraction = position - (double)first;
                        int firstValue = inputBuffer.getShort((int)(first * 2L));
                        int secondValue = inputBuffer.getShort((int)(second * 2L));
                        // Rounded, then clamped to the signed 16-bit range before writing.
                        long clipped = MathUtils.clamp(Dimens.roundToInt((double)firstValue * (1.0D - fraction) + (double)secondValue * fraction), -32768, 32767);
                        // Little-endian order: low byte first, then high byte.
                        output.write((int)clipped & 255);
                        output.write((int)clipped >>> 8 & 255);
                     }
                  } catch (Throwable thrown) {
                     outputThrown = thrown;
                     throw thrown;
                  } finally {
                     CloseableUtils.closeFinally(output, outputThrown);
                  }
               } catch (Throwable thrown) {
                  channelThrown = thrown;
                  throw thrown;
               } finally {
                  CloseableUtils.closeFinally(channel, channelThrown);
               }
            } else {
               // More than 1,920,000 output samples is rejected before the source is opened.
               Preconditions.throwIllegalArgument("Audio file is too long");
            }
         }
      }
   }

   // Averages the channels of little-endian integer PCM into mono 16-bit samples.
   public static void downmixPcm(ByteBuffer src, int channels, int bytesPerSample, FileOutputStream output) throws IOException {
      // Copies everything between position and limit into an array, which leaves src at its limit.
      int remaining = src.remaining();
      byte[] input = new byte[remaining];
      src.get(input);
      int frameSize = channels * bytesPerSample;
      // One 2-byte output sample per whole frame, so a trailing partial frame is dropped; e.g.
      // 1,000 bytes of stereo 24-bit (6-byte frames) give 166 frames and 332 bytes.
      byte[] result = new byte[remaining / frameSize * 2];
      int inputIndex = 0;
      int outputIndex = 0;

      while (inputIndex + frameSize <= remaining) {
         long sum = 0L;

         for (int channel = 0; channel < channels; ++channel) {
            int value = inputIndex + channel * bytesPerSample;
            switch (bytesPerSample) {
            case 1:
               // Unsigned 8-bit samples are centred on 128 and scaled up: 0 gives -32768, 128
               // gives 0, 255 gives 32512.
               sum += (long)(((input[value] & 255) - 128) << 8);
               break;
            case 3:
               // The top byte is left unmasked, so the 24-bit value is sign-extended; shifting
               // right by 8 keeps its upper 16 bits, e.g. bytes 00 00 80 give -8388608 >> 8 =
               // -32768.
               sum += (long)((input[value] & 255 | (input[value + 1] & 255) << 8 | input[value + 2] << 16) >> 8);
               break;
            case 4:
               // Shifting right by 16 keeps the upper 16 bits of the signed 32-bit sample.
               sum += (long)((input[value] & 255 | (input[value + 1] & 255) << 8 | (input[value + 2] & 255) << 16 | input[value + 3] << 24) >> 16);
               break;
            default:
               // Any other width leaves the method without writing anything.
               Preconditions.throwIllegalState("Unsupported PCM width");
               return;
            }
         }

         // Integer division truncates toward zero, e.g. stereo samples -1 and -2 average to -1.
         int averaged = MathUtils.clamp((int)(sum / (long)channels), -32768, 32767);
         int lowByte = averaged & 255;
         result[outputIndex++] = (byte)lowByte;
         int highByte = averaged >>> 8 & 255;
         result[outputIndex++] = (byte)highByte;
         inputIndex += frameSize;
      }

      // Only the filled part of result is written.
      output.write(result, 0, outputIndex);
   }

   // Writes a decoder output buffer as mono 16-bit PCM, by MediaFormat PCM encoding.
   public static void writeDecodedPcm(ByteBuffer src, int channels, int encoding, FileOutputStream output) throws IOException {
      // Cases are Android AudioFormat encodings: 2 is 16-bit, 3 is 8-bit, 4 is float, 21 is packed
      // 24-bit and 22 is 32-bit integer PCM.
      switch (encoding) {
      case 2:
         int remaining = src.remaining();
         byte[] input16 = new byte[remaining];
         src.get(input16);
         if (channels == 1) {
            // Mono 16-bit PCM needs no conversion; an odd trailing byte is dropped.
            output.write(input16, 0, remaining / 2 * 2);
         } else {
            int frameSize = channels * 2;
            byte[] result = new byte[remaining / frameSize * 2];
            int inputIndex = 0;
            int outputIndex = 0;

            while (inputIndex + frameSize <= remaining) {
               int sum = 0;

               for (int channel = 0; channel < channels; ++channel) {
                  int value = inputIndex + channel * 2;
                  // The high byte is not masked, so it sign-extends and the pair reads as a signed
                  // 16-bit sample; e.g. stereo 1000 and -3000 average to -1000.
                  sum += (input16[value] & 255 | input16[value + 1] << 8);
               }

               int averaged = MathUtils.clamp(sum / channels, -32768, 32767);
               int lowByte = averaged & 255;
               result[outputIndex++] = (byte)lowByte;
               int highByte = averaged >>> 8 & 255;
               result[outputIndex++] = (byte)highByte;
               inputIndex += frameSize;
            }

            output.write(result, 0, outputIndex);
         }
         break;
      case 3:
         downmixPcm(src, channels, 1, output);
         break;
      case 4:
         // Sets src itself to little-endian; each getFloat advances its position through the
         // frame.
         ByteBuffer floatSamples = src.order(ByteOrder.LITTLE_ENDIAN);
         byte[] output16 = new byte[floatSamples.remaining() / (channels * 4) * 2];
         int outputIndex = 0;
         // A partial trailing frame is skipped, which matches the size of output16.
         int frameCount = floatSamples.remaining() / (channels * 4);

         for (int frame = 0; frame < frameCount; ++frame) {
            float sum = 0.0F;

            for (int channel = 0; channel < channels; ++channel) {
               sum += floatSamples.getFloat();
            }

            // The averaged float is clamped to [-1, 1] and then scaled, so 1.0 becomes 32767 and
            // -1.0 becomes -32767.
            float sign = MathUtils.clamp(sum / (float)channels, -1.0F, 1.0F);
            int axValue = Dimens.roundToInt(sign * 32767.0F);
            int lowByte = axValue & 255;
            output16[outputIndex++] = (byte)lowByte;
            int highByte = axValue >>> 8 & 255;
            output16[outputIndex++] = (byte)highByte;
         }

         output.write(output16);
         break;
      case 21:
         downmixPcm(src, channels, 3, output);
         break;
      case 22:
         downmixPcm(src, channels, 4, output);
         break;
      default:
         // Unlisted encodings are rejected, with the code in the message.
         Preconditions.throwIllegalArgument(StringFormat.concat("Unsupported decoded PCM encoding: ", encoding));
      }

   }

   /**
    * Only a content URI is accepted; the result is the 16 kHz file at output together with its
    * duration.
    */
   public final AudioChunk decode(Uri uri, File output) throws IOException, InterruptedException {
      if (!ArrayUtils.equalsNullSafe(uri.getScheme(), "content")) {
         Preconditions.throwIllegalArgument("Only content URIs are supported");
         return null;
      } else {
         // Creates the output's directory and removes any earlier output, so no earlier result
         // remains if decoding fails.
         File parent = output.getParentFile();
         if (parent != null) {
            parent.mkdirs();
         }

         if (output.exists()) {
            output.delete();
         }

         String fileName = output.getName();
         int extensionIndex = fileName.lastIndexOf(".");
         String baseName = extensionIndex != -1 ? fileName.substring(0, extensionIndex) : fileName;
         File parentDirectory = output.getParentFile();
         // The intermediate file sits beside the output with a nanosecond timestamp in its name,
         // e.g. "clip.wav" gives "clip_decoded_<nanoTime>.pcm".
         File intermediateFile = new File(parentDirectory, baseName + "_decoded_" + System.nanoTime() + ".pcm");
         if (intermediateFile.exists()) {
            intermediateFile.delete();
         }

         MediaExtractor extractor = new MediaExtractor();
         MediaCodec decoder = null;

         try {
            extractor.setDataSource(this.appContext, uri, null);
            int trackCount = extractor.getTrackCount();
            int track = -1;

            // The first track whose MIME type starts with "audio/" is used; later tracks are
            // ignored.
            for (int candidate = 0; candidate < trackCount; ++candidate) {
               MediaFormat trackFormat = extractor.getTrackFormat(candidate);
               String mimeType = trackFormat.getString("mime");
               if (StringUtils.startsWith(mimeType != null ? mimeType : "", "audio/", false)) {
                  track = candidate;
                  break;
               }
            }

            if (track < 0) {
               throw new IllegalArgumentException("No audio track found");
            }

            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            // A track reporting more than 120,000,000 µs (120 s) is rejected up front; without a
            // duration key, the byte limits below still apply.
            if (format.containsKey("durationUs") && format.getLong("durationUs") > 120000000L) {
               throw new IllegalArgumentException("Audio file is too long");
            }

            String mime = format.getString("mime");
            if (mime == null) {
               throw new IllegalArgumentException("Missing audio MIME type");
            }

            int sourceSampleRate = format.getInteger("sample-rate");
            int sourceChannels = format.getInteger("channel-count");
            // Accepted rates run from 8,000 to 192,000 Hz and channel counts from 1 to 8; the same
            // bounds are checked again when the output format changes.
            if (8000 > sourceSampleRate || sourceSampleRate >= 192001) {
               throw new IllegalArgumentException("Invalid decoded sample rate");
            }

            if (1 > sourceChannels || sourceChannels >= 9) {
               throw new IllegalArgumentException("Invalid decoded channel count");
            }

            // The codec is stored in decoder as soon as it is created, so the catch block can stop
            // and release it.
            MediaCodec codec = MediaCodec.createDecoderByType(mime);
            decoder = codec;
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Watchdog: the time of the last input or output activity.
            long lastProgressAt = SystemClock.elapsedRealtime();
            FileOutputStream pcmOutput = new FileOutputStream(intermediateFile);
            boolean inputFinished = false;
            boolean outputFinished = false;
            long decodedBytes = 0L;

            try {
               // Each pass feeds at most one input buffer and drains at most one output buffer,
               // and each wait lasts up to 10,000 µs (10 ms).
               while (!outputFinished) {
                  if (Thread.currentThread().isInterrupted()) {
                     throw new InterruptedException("Audio decoding cancelled");
                  }

                  boolean madeProgress = false;
                  if (!inputFinished) {
                     int inputIndex = codec.dequeueInputBuffer(10000L);
                     if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                        // A missing input buffer is treated like the end of the samples.
                        int sampleSize = inputBuffer != null ? extractor.readSampleData(inputBuffer, 0) : -1;
                        if (sampleSize >= 0) {
                           decodedBytes += (long)sampleSize;
                           // Caps the compressed input at 209,715,200 bytes (200 MiB).
                           if (decodedBytes > 209715200L) {
                              throw new IllegalArgumentException("Audio file is too large");
                           }

                           long sampleTimeUs = extractor.getSampleTime();
                           // A negative sample time is passed as 0.
                           codec.queueInputBuffer(inputIndex, 0, sampleSize, sampleTimeUs < 0L ? 0L : sampleTimeUs, 0);
                           extractor.advance();
                        } else {
                           // Flag 4 is BUFFER_FLAG_END_OF_STREAM; this empty buffer marks the end
                           // of input, and no further input is queued.
                           codec.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                           inputFinished = true;
                        }

                        madeProgress = true;
                     }
                  }

                  int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000L);
                  // -2 is INFO_OUTPUT_FORMAT_CHANGED: the decoder's actual output format replaces
                  // the track format, so later buffers and the final resample use its rate,
                  // channels and encoding.
                  if (outputIndex == -2) {
                     format = codec.getOutputFormat();
                     sourceSampleRate = format.getInteger("sample-rate");
                     int outputChannels = format.getInteger("channel-count");
                     if (8000 > sourceSampleRate || sourceSampleRate >= 192001) {
                        throw new IllegalArgumentException("Invalid decoded sample rate");
                     }

                     if (1 > outputChannels || outputChannels >= 9) {
                        throw new IllegalArgumentException("Invalid decoded channel count");
                     }

                     madeProgress = true;
                  } else if (outputIndex != -1 && outputIndex >= 0) {
                     ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                     if (outputBuffer != null) {
                        int bufferSize = bufferInfo.size;
                        if (bufferSize > 0) {
                           int offset = bufferInfo.offset;
                           int capacity = outputBuffer.capacity();
                           if (offset < 0 || bufferSize < 0 || capacity < 0) {
                              throw new IllegalArgumentException("Invalid decoder output buffer");
                           }

                           // A single decoded buffer larger than 2,097,152 bytes (2 MiB) is
                           // rejected.
                           if (bufferSize > 2097152) {
                              throw new IllegalArgumentException("Decoder output buffer is too large");
                           }

                           // The sum is computed as a long, so a large offset plus size cannot
                           // overflow before it is compared with capacity.
                           if ((long)offset + bufferSize > capacity) {
                              throw new IllegalArgumentException("Invalid decoder output buffer");
                           }

                           int outputChannels = format.getInteger("channel-count");
                           // Without a pcm-encoding key, the output is taken as 16-bit PCM
                           // (encoding 2).
                           int encoding = format.containsKey("pcm-encoding") ? format.getInteger("pcm-encoding") : 2;
                           AudioValidation.checkRateAndChannels(sourceSampleRate, outputChannels);
                           // pcmOutput is unbuffered, so the file length equals the bytes written
                           // so far.
                           long bytesBefore = intermediateFile.length();
                           int sampleSize = bufferInfo.size;
                           int bytesPerSample;
                           switch (encoding) {
                           case 2:
                              bytesPerSample = 2;
                              break;
                           case 3:
                              bytesPerSample = 1;
                              break;
                           case 4:
                              bytesPerSample = 4;
                              break;
                           case 21:
                              bytesPerSample = 3;
                              break;
                           case 22:
                              bytesPerSample = 4;
                              break;
                           default:
                              throw new IllegalArgumentException("Unsupported decoded PCM encoding: " + encoding);
                           }

                           if (sampleSize < 0) {
                              throw new IllegalArgumentException("Invalid decoder output size");
                           }

                           if (1 > outputChannels || outputChannels >= 9) {
                              throw new IllegalArgumentException("Invalid decoded channel count");
                           }

                           // Size of this buffer once written as mono 16-bit PCM.
                           long monoBytes = sampleSize / ((long)bytesPerSample * outputChannels) * 2L;
                           AudioValidation.checkRateAndChannels(sourceSampleRate, 1);
                           // For example, 4,096 bytes of stereo 16-bit PCM give 4096 / 4 * 2 =
                           // 2,048 mono bytes; negative sizes are rejected.
                           if (bytesBefore < 0L || monoBytes < 0L) {
                              throw new IllegalArgumentException("Invalid decoded audio size");
                           }

                           // Mono 16-bit bytes for 120 seconds at the current rate.
                           long maxBytes = sourceSampleRate * 240000L / 1000L;
                           // At 44,100 Hz maxBytes is 10,584,000; comparing monoBytes with the
                           // remaining room avoids the overflow that adding could cause.
                           if (bytesBefore > maxBytes || monoBytes > maxBytes - bytesBefore) {
                              throw new IllegalArgumentException("Audio file is too long");
                           }

                           ((Buffer)outputBuffer).position(bufferInfo.offset);
                           ((Buffer)outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                           // Position and limit were first set to the valid region, so the slice
                           // holds exactly bufferInfo.size bytes starting at index 0.
                           ByteBuffer slice = outputBuffer.slice();
                           writeDecodedPcm(slice, outputChannels, encoding, pcmOutput);
                           // Re-checks the real file size after writing, against the same
                           // 120-second byte budget.
                           long maxFileBytes = (sourceSampleRate < 1 ? 1 : sourceSampleRate) * 240000L / 1000L;
                           if (intermediateFile.length() > maxFileBytes) {
                              throw new IllegalArgumentException("Audio file is too long");
                           }
                        }
                     }

                     // Flag 4 on an output buffer means the decoder has emitted everything, so the
                     // loop ends once this buffer is released.
                     outputFinished = (bufferInfo.flags & 4) != 0;
                     // Every dequeued output buffer is returned to the codec, including empty
                     // ones.
                     codec.releaseOutputBuffer(outputIndex, false);
                     madeProgress = true;
                  }

                  // If 10 seconds pass with no input queued and no output handled, decoding is
                  // abandoned.
                  if (madeProgress) {
                     lastProgressAt = SystemClock.elapsedRealtime();
                  } else if (SystemClock.elapsedRealtime() - lastProgressAt > 10000L) {
                     throw new IllegalStateException("Audio decoder stopped responding");
                  }
               }
            } catch (Throwable thrown) {
               // Closes the PCM stream with the thrown value, then rethrows to the outer cleanup.
               CloseableUtils.closeFinally(pcmOutput, thrown);
               throw thrown;
            }

            // Closed before resampling, so resample reads the complete intermediate file.
            pcmOutput.close();
            // Uses the rate from the latest output format, which may differ from the track's rate.
            resample(intermediateFile, output, sourceSampleRate);
            long outputBytes = output.length();
            // 16 kHz mono 16-bit PCM is 32000 bytes per second.
            long durationMs = outputBytes * 1000L / 32000L;
            // For example, 3,200,000 bytes give 100,000 ms.
            AudioChunk result = new AudioChunk(output, durationMs);
            // This final check comes after resampling; throwing here still reaches the catch,
            // which deletes the output.
            if (durationMs > 120000L) {
               throw new IllegalArgumentException("Audio file is too long");
            }

            // Cleanup failures after success are ignored so the result is still returned; only the
            // intermediate file is deleted, and the output is kept.
            try {
               codec.stop();
            } catch (Throwable ignored) {
            }

            try {
               codec.release();
            } catch (Throwable ignored) {
            }

            try {
               extractor.release();
            } catch (Throwable ignored) {
            }

            try {
               intermediateFile.delete();
            } catch (Throwable ignored) {
            }

            return result;
         } catch (Throwable thrown) {
            if (decoder != null) {
               try {
                  decoder.stop();
               } catch (Throwable ignored) {
               }
            }

            if (decoder != null) {
               try {
                  decoder.release();
               } catch (Throwable ignored) {
               }
            }

            try {
               extractor.release();
            } catch (Throwable ignored) {
            }

            try {
               intermediateFile.delete();
            } catch (Throwable ignored) {
            }

            try {
               output.delete();
            } catch (Throwable ignored) {
            }

            throw thrown;
         }
      }
   }
}
