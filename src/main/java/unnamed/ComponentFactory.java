/*
 * Collects unrelated helpers in one class. create() builds the component selected by serviceType
 * from a container's dependencies. The static methods cover URL percent-encoding and decoding,
 * query splitting, hex and UTF-8 byte strings, a binary search over a newline-separated suffix
 * rule table, emoji-aware deletion around an editor cursor, and cutting a PCM file into chunks at
 * quiet points. For audio, splitAudioIntoChunks measures the level of each 20 ms frame, derives a
 * loudness threshold, finds quiet runs, picks split frames, and hands each padded byte range to
 * writeAudioChunk, which writes it to a numbered file framed by silence.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.attribute.FileAttribute;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

// Shared helpers; serviceType selects what create() builds.
public class ComponentFactory implements Callback, Clock, Monitor, FileSystemProvider {

    public static ComponentFactory instance;
    public static volatile ComponentFactory lazyInstance;
    public static final Object lock = new Object();
    /**
     * Prebuilt instances for service types 2 and 3; create() treats both like any other unlisted
     * type and returns an Installer.
     */
    public static final ComponentFactory TWO = new ComponentFactory(2);
    public static final ComponentFactory THREE = new ComponentFactory(3);

    /**
     * Fixed at construction and read only by create() to choose what to build.
     */
    public final int serviceType;

    public ComponentFactory(Options options) {
        // Instances made from Options get type 8, which create() does not list, so they build an
        // Installer.
        this.serviceType = 8;
        new CopyOnWriteArrayList<>();
    }

    public ComponentFactory(int type) {
        this.serviceType = type;
    }

    public ComponentFactory() {
        // The no-argument form gets type 1, which also falls through to the Installer branch of
        // create().
        this.serviceType = 1;
        new ConcurrentHashMap<>();
    }

    @Override
    public Object create(ComponentContainer container) {
        // Types 17 to 20 each build a specific component; every other value, including 1, 2, 3 and
        // 8 from the constructors here, goes to the default branch.
        switch (serviceType) {
            case 17:
                Context context = (Context) container.get(Context.class);
                Settings3 settings = (Settings3) container.get(Settings3.class);
                // The migrator is built from the container's Context and Settings3, then a Task
                // with code 10 is submitted to the migrator's own executor before the migrator is
                // returned, so that work is queued as soon as the component exists.
                TranslateModelMigrator migrator = new TranslateModelMigrator(context, settings);
                Task bootTask = new Task(10, migrator);
                migrator.executor.execute(bootTask);
                return migrator;
            case 18:
                // The SessionManager is passed as a provider from the container rather than as an
                // instance, unlike every other argument here.
                return new Dispatcher(
                        container.getProvider(SessionManager.class),
                        (Logger3) container.get(Logger3.class),
                        (ClientHolder) container.get(ClientHolder.class),
                        (ConnectionTracker) container.get(ConnectionTracker.class),
                        (Scheduler) container.get(Scheduler.class),
                        (TranslateModelMigrator) container.get(TranslateModelMigrator.class),
                        (Registry) container.get(Registry.class)
                );
            case 19:
                // ContextHelper.from is applied to the container's Context twice: once for the
                // tracker itself and once for the LocaleProvider built with 0.
                return new ConnectionTracker(ContextHelper.from((Context) container.get(Context.class)),
                        new LocaleProvider(ContextHelper.from((Context) container.get(Context.class)), 0),
                        (ClientHolder) container.get(ClientHolder.class),
                        (Settings3) container.get(Settings3.class));
            case 20:
                return new SessionManager(
                        (ConfigSource) container.get(ConfigSource.class),
                        (Reporter) container.get(Reporter.class)
                );
            default:
                return new Installer((Context) container.get(Context.class));
        }
    }

    @Override
    public FileAttribute createFileAttribute() throws IOException {
        // Fails for every call, with an IOException whose message names the default file system.
        throw new IOException("unrecognized FileSystem type ".concat(String.valueOf(FileSystems.getDefault())));
    }

    /**
     * The Callback hooks do nothing with start or event notifications.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onEvent(int code, Object value) {
    }

    @Override
    public long currentTimeMillis() {
        // Wall-clock time from System, so values can jump if the device clock changes.
        return System.currentTimeMillis();
    }

    public boolean containsNothing(CharSequence charSequence) {
        // Reports false for every input, including null.
        return false;
    }

    public boolean bindServiceSafely(Context context, String reason, Intent intent, ReconnectingServiceConnection conn, Executor bg) {
        // Only explicit intents get the package check; an intent with no component skips straight
        // to binding.
        ComponentName compName = intent.getComponent();
        if (compName != null) {
            String pkg = compName.getPackageName();
            "com.google.android.gms".equals(pkg);
            try {
                // Refuses to bind when the target app's info carries the flag bit that the log
                // message calls STOPPED; an unknown package is not treated as stopped, and binding
                // is still attempted.
                if ((PackageHelper.of(context).context.getPackageManager()
                        .getApplicationInfo(pkg, 0).flags & 0x200000) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // proceed
            }
        }
        Executor ex = (bg != null) ? bg : null;
        // On API 29 and later, a supplied executor routes the bind through ConnectionUtils;
        // otherwise, and whenever bg is null, the plain Context.bindService call is used.
        if (Build.VERSION.SDK_INT >= 29 && ex != null) {
            return ConnectionUtils.bindWithExecutor(context, intent, ex, conn);
        }
        return context.bindService(intent, conn, 4225);
    }

    public void unbindQuietly(Context context, ReconnectingServiceConnection conn) {
        // Unbinding a connection that is not bound throws, so the listed exception types are
        // swallowed, which lets callers unbind without tracking state.
        try {
            context.unbindService(conn);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            // ignore
        }
    }

    public Signature[] getPackageSignatures(PackageManager pm, String pkg) throws PackageManager.NameNotFoundException {
        // Returns the signatures array of the package info; an unknown package raises
        // NameNotFoundException to the caller.
        return pm.getPackageInfo(pkg, 64).signatures;
    }

    // Binary search over the newline-separated rules in the database.
    public static final String findSuffixRule(byte[] database, byte[][] labels, int labelIndex) {
        byte[] wildcardLabel = {(byte) '*'};
        // The table must be sorted by unsigned byte order, with every entry, including the last,
        // ending in a newline byte (10); the scans below rely on that terminator. The domain is
        // labels[labelIndex..] joined with dots.
        int high = database.length;
        int low = 0;
        while (low < high) {
            int mid;
            // Moves back from the midpoint to the newline before it, or to -1 at the table start,
            // so that start lands on the first byte of a whole entry.
            for (mid = (low + high) / 2; mid > -1 && database[mid] != 10; mid--) {
            }
            int start = mid + 1;
            int offset = 1;
            int end;
            // Scans forward to the entry's terminating newline; end is exclusive.
            while (true) {
                end = start + offset;
                if (database[end] == 10) {
                    break;
                }
                offset++;
            }
            int entryLength = end - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByte = 0;
            int entryByte = 0;
            int compare;
            // Compares the domain with the entry byte by byte as unsigned values, emitting a dot
            // (46) between labels. The loop stops on the first difference, when the entry runs
            // out, or when the last label runs out.
            while (true) {
                int labelValue;
                if (expectDot) {
                    labelValue = 46;
                    expectDot = false;
                } else {
                    byte value = labels[currentLabel][labelByte];
                    byte[] emptyBytes = Util2.emptyBytes;
                    labelValue = value & 0xff;
                }
                byte entryValue = database[start + entryByte];
                byte[] emptyBytes = Util2.emptyBytes;
                compare = labelValue - (entryValue & 0xff);
                if (compare != 0) {
                    break;
                }
                entryByte++;
                labelByte++;
                if (entryByte == entryLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByte) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                // labelByte is set to -1 because the dot step that follows also increments it,
                // leaving 0 for the first byte of the next label.
                labelByte = -1;
                expectDot = true;
            }
            if (compare >= 0) {
                // A positive difference means the domain sorts after this entry, so the search
                // continues past its newline.
                if (compare > 0) {
                    low = end + 1;
                    continue;
                }
                int entryRemaining = entryLength - entryByte;
                // Counts the domain bytes left, excluding dots. The loop always exits with either
                // the entry or the last label used up, so equal counts can only mean both are
                // zero, which is an exact match. For example, labels co and uk against the entry
                // co.uk leave 0 and 0 and return the entry.
                int labelRemaining = labels[currentLabel].length - labelByte;
                currentLabel++;
                int labelCount = labels.length;
                for (; currentLabel < labelCount; currentLabel++) {
                    labelRemaining += labels[currentLabel].length;
                }
                if (labelRemaining >= entryRemaining) {
                    // More domain left than entry means the entry is a shorter prefix and sorts
                    // first, so the search moves up; less domain left, or a negative difference,
                    // moves high down to mid.
                    if (labelRemaining <= entryRemaining) {
                        Charset charset = StandardCharsets.UTF_8;
                        return new String(database, start, entryLength, charset);
                    }
                    low = end + 1;
                    continue;
                }
            }
            high = mid;
        }
        // Null means no entry equals the joined labels.
        return null;
    }

    /**
     * Percent-encodes the characters of the given range that are not allowed as they are.
     */
    public static String canonicalizeEncoding(String str, int pos, int limit, String esc, int mask) {
        // Mask bit 1 forces the range to start at 0 and bit 2 forces it to end at the string
        // length, so callers can pass any pos or limit with those bits set.
        if ((mask & 1) != 0) {
            pos = 0;
        }
        if ((mask & 2) != 0) {
            limit = str.length();
        }

        // The four flags are true when their mask bit is clear: bit 8 sets forForm, 16 checkPct,
        // 32 encPlus and 64 asciiOnly.
        boolean forForm  = (mask & 8) == 0;
        boolean checkPct = (mask & 16) == 0;
        boolean encPlus  = (mask & 32) == 0;
        boolean asciiOnly= (mask & 64) == 0;

        int offset = pos;

        while (offset < limit) {
            int cp = str.codePointAt(offset);

            // Fast path: a code point passes unchanged if it is not a control character or DEL, is
            // ASCII or bit 64 is clear, is not in esc, and is either not '%' or is allowed by the
            // percent rule; '+' passes only when bit 32 is set. If the whole range passes, the
            // substring is returned without a buffer.
            if (cp >= 32 && cp != 127
                    && (cp < 128 || asciiOnly)
                    && !TextUtil.containsChar(esc, (char) cp)
                    && (cp != 37 || (forForm && (!checkPct || isPercentEncoded(offset, limit, str))))
                    && (cp != 43 || !encPlus)) {
                offset += Character.charCount(cp);
            } else {
                Buffer2 encoded = new Buffer2();
                // On the first code point that needs work, the part already scanned is copied
                // verbatim, and the rest is re-walked from that point with the full rules.
                encoded.writeUtf8Range(pos, offset, str);

                Buffer2 utf8tmp = null;
                while (offset < limit) {
                    int cp2 = str.codePointAt(offset);

                    // When bit 8 is clear, tab, line feed, form feed and carriage return are
                    // dropped, not encoded.
                    if (forForm && (cp2 == 9 || cp2 == 10 || cp2 == 12 || cp2 == 13)) {
                        // skip control whitespace
                    } else if (cp2 == 43 && encPlus) {
                        // With bit 32 clear, '+' is written as a literal plus when bit 8 is also
                        // clear, and as its escape otherwise.
                        encoded.writeUtf8(forForm ? "+" : "%2B");
                    } else if (cp2 < 32 || cp2 == 127
                            || (cp2 >= 128 && !asciiOnly)
                            || TextUtil.containsChar(esc, (char) cp2)
                            || (cp2 == 37 && (!forForm || (checkPct && !isPercentEncoded(offset, limit, str))))) {
                        // unsafe: percent-encode via UTF-8
                        if (utf8tmp == null) {
                            utf8tmp = new Buffer2();
                        }
                        // The code point is converted to UTF-8 in a scratch buffer, and each byte
                        // becomes '%' plus two digits from HexTable.DIGITS, high nibble first. A
                        // two-byte character therefore becomes six output characters.
                        utf8tmp.writeUtf8CodePoint(cp2);
                        while (!utf8tmp.exhausted()) {
                            byte b = utf8tmp.readByte();
                            encoded.writeByte(37);
                            char[] hex = HexTable.DIGITS;
                            encoded.writeByte(hex[(b & 0xFF) >> 4 & 0xF]);
                            encoded.writeByte(hex[b & 0xF]);
                        }
                    } else {
                        encoded.writeUtf8CodePoint(cp2);
                    }

                    offset += Character.charCount(cp2);
                }
                // All bytes written so far are read back as a single UTF-8 string, which empties
                // the buffer.
                return encoded.readString(encoded.size, Charsets.UTF_8);
            }
        }
        return str.substring(pos, limit);
    }

    public static ByteString decodeHex(String str) {
        // Odd lengths are handed to Preconditions.throwIllegalArgumentObject; the null return is
        // reached only if that call returns normally.
        if (str.length() % 2 != 0) {
            Preconditions.throwIllegalArgumentObject("Unexpected hex string: ".concat(str));
            return null;
        }
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            int charIndex = index * 2;
            // Each pair of characters yields one byte: the first digit is shifted into the high
            // nibble and the second is added, so digits with values 3 and 10 give 3*16+10 = 58.
            int high = HexDigits.decodeDigit(str.charAt(charIndex)) << 4;
            bytes[index] = (byte) (HexDigits.decodeDigit(str.charAt(charIndex + 1)) + high);
        }
        return new ByteString(bytes);
    }

    public static ByteString encodeUtf8(String str) {
        ByteString byteString = new ByteString(str.getBytes(Charsets.UTF_8));
        // The source string is stored in the utf8 field next to the encoded bytes it came from.
        byteString.utf8 = str;
        return byteString;
    }

    public static boolean deleteSpanText(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed cursor is handled; a selection, a missing cursor, a null editable
            // or a negative length returns false without touching the text.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                if (inCodePoints) {
                    // In code-point mode, the start walks back beforeLength code points, counting
                    // a low surrogate plus the high surrogate before it as one. An unpaired
                    // surrogate sets start to -1, which makes the method return false.
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    findStart:
                    {
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            invalidStart:
                            while (true) {
                                boolean waitingForHigh = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    // Reaching the start of the text with no pair pending clamps
                                    // the start to 0. Running out mid-pair is invalid.
                                    if (--selectionStart < 0) {
                                        if (waitingForHigh) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (waitingForHigh) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        // A finished pair leaves the inner loop so that the outer
                                        // loop resets waitingForHigh. For example, with a cursor
                                        // at 3 after a letter and one emoji, one code point back
                                        // steps over both surrogate chars and leaves start at 1.
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    waitingForHigh = true;
                                }
                            }
                        }
                        // Reached when the range checks fail or a surrogate is unpaired.
                        selectionStart = -1;
                    }
                    // The end walks forward the same way, where a high surrogate must be followed
                    // by a low one. Hitting the end of the text clamps to the text length, because
                    // end still holds editable.length().
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    findEnd:
                    {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd:
                            while (true) {
                                boolean waitingForLow = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break findEnd;
                                    }
                                    if (selectionEnd >= end) {
                                        if (waitingForLow) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (waitingForLow) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    selectionEnd++;
                                    waitingForLow = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    if (selectionStart == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // In char mode, the lengths are plain char counts, clamped to the text bounds.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Deletion happens here only when emoji spans touch the range. The range is
                // widened to cover every such span in full, so no span is left half-deleted. With
                // no spans, false is returned and nothing is removed.
                EmojiSpan[] emojiSpans = editable.getSpans(selectionStart, end, EmojiSpan.class);
                if (emojiSpans != null && emojiSpans.length > 0) {
                    for (EmojiSpan emojiSpan : emojiSpans) {
                        int spanStart = editable.getSpanStart(emojiSpan);
                        int spanEnd = editable.getSpanEnd(emojiSpan);
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    int deleteStart = Math.max(selectionStart, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // The batch edit groups the delete into one change for the input connection.
                    inputConnection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    inputConnection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isPercentEncoded(int pos, int limit, String str) {
        // True when str has '%' at pos followed by two hex digits that lie before limit. For
        // example, "%2F" at the very end qualifies, because pos+2 is still less than limit.
        return pos + 2 < limit
                && str.charAt(pos) == '%'
                && Util2.parseHexDigit(str.charAt(pos + 1)) != -1
                && Util2.parseHexDigit(str.charAt(pos + 2)) != -1;
    }

    public static String decodeQueryComponent(String str, int pos, int limit, int mask) {
        // Bits 1 and 2 widen the range to the whole string, as in canonicalizeEncoding; bit 4
        // clear means '+' decodes to a space.
        if ((mask & 1) != 0) {
            pos = 0;
        }
        if ((mask & 2) != 0) {
            limit = str.length();
        }
        boolean plusAsSpace = (mask & 4) == 0;
        int offset = pos;

        while (offset < limit) {
            char ch = str.charAt(offset);
            // Strings with no '%' and no decodable '+' return their substring without a buffer.
            if (ch == '%' || (ch == '+' && plusAsSpace)) {
                Buffer2 out = new Buffer2();
                out.writeUtf8Range(pos, offset, str);
                while (offset < limit) {
                    int cp = str.codePointAt(offset);
                    if (cp == 37 && offset + 2 < limit) {
                        int hi = Util2.parseHexDigit(str.charAt(offset + 1));
                        int lo = Util2.parseHexDigit(str.charAt(offset + 2));
                        if (hi != -1 && lo != -1) {
                            // Escapes are collected as raw bytes and decoded only at the end, so a
                            // multi-byte UTF-8 sequence spread over several escapes becomes one
                            // character. An escape without two valid hex digits is copied
                            // literally. For example, a+b%20c decodes to "a b c".
                            out.writeByte((hi << 4) + lo);
                            offset += Character.charCount(cp) + 2;
                        } else {
                            out.writeUtf8CodePoint(cp);
                            offset += Character.charCount(cp);
                        }
                    } else if (cp == 43 && plusAsSpace) {
                        out.writeByte(32);
                        offset++;
                    } else {
                        out.writeUtf8CodePoint(cp);
                        offset += Character.charCount(cp);
                    }
                }
                return out.readString(out.size, Charsets.UTF_8);
            }
            offset++;
        }
        return str.substring(pos, limit);
    }

    // Converts milliseconds to 20 ms frames, at least one.
    public static int toSampleCount(int durationMs) {
        // Integer division floors the result. For example, 5000 ms gives 250 frames and 10 ms
        // gives 0, which is raised to 1.
        int frames = durationMs / 20;
        return frames < 1 ? 1 : frames;
    }

    public static List splitAudioIntoChunks(AudioChunk audioChunk, File outputDir) {
        try {
            File sourceFile = audioChunk.file;
            long fileLength = sourceFile.length();
            // An empty or missing file yields an empty list, and the output directory is left
            // untouched.
            if (fileLength <= 0L) {
                return EmptyList.INSTANCE;
            }
            // 32000 bytes of PCM per second; a frame is 640 bytes (20 ms)
            long totalDurationMs = 1000L * fileLength / 32000L;
            long declaredDurationMs = audioChunk.durationMs;
            // Both the declared duration and the duration computed from the byte count must fall
            // between 0 and 120000 ms; otherwise the else branch rejects the file as too long.
            if (0L <= declaredDurationMs && declaredDurationMs < 120001L && totalDurationMs <= 120000L) {
                outputDir.mkdirs();
                // Any files already in the output directory are deleted one by one, and failures
                // are ignored, so chunk files from an earlier run cannot mix with new ones.
                File[] existingFiles = outputDir.listFiles();
                if (existingFiles != null) {
                    for (File existingFile : existingFiles) {
                        try {
                            existingFile.delete();
                        } catch (Throwable ignored) {
                            // suppressed
                        }
                    }
                }
                // This is the frame count rounded up, so a partial last frame still counts. For
                // example, 1000 bytes give (639+1000)/640 = 2 frames.
                long ceilSamples = (639L + fileLength) / 640L;
                if (ceilSamples > 2147483647L) {
                    Preconditions.throwIllegalArgument("Audio file is too large");
                    return null;
                }
                int sampleCount = (int) ceilSamples;
                // Audio of 3.5 s or less is not analysed and becomes one chunk covering the whole
                // file.
                if (totalDurationMs <= 3500L) {
                    return Arithmetic.listOf(writeAudioChunk(sourceFile, 0L, fileLength, outputDir, 0));
                }
                double[] samples = new double[sampleCount];
                byte[] buffer = new byte[640];
                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(sourceFile), 2560);
                int sampleIndex = 0;
                // Level of each frame in dBFS
                while (sampleIndex < sampleCount) {
                    try {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedException("Audio chunking cancelled");
                        }
                        int bytesRead = 0;
                        while (bytesRead < 640) {
                            // Reads repeatedly until a full 640-byte frame arrives or the stream
                            // ends, because one read may return fewer bytes.
                            int result = inputStream.read(buffer, bytesRead, 640 - bytesRead);
                            if (result < 0) {
                                break;
                            }
                            if (result != 0) {
                                bytesRead += result;
                            }
                        }
                        int sampleBytesCmp = bytesRead > 640 ? 640 : bytesRead;
                        double rmsSum = 0.0;
                        int sampleCounter = 0;
                        int bufferOffset = 0;
                        while (bufferOffset + 1 < sampleBytesCmp) {
                            int lowByte = buffer[bufferOffset] & 255;
                            int highByte = buffer[bufferOffset + 1];
                            // Samples are little-endian signed 16-bit values. The low byte is
                            // masked to unsigned and the high byte keeps its sign, then the value
                            // is scaled to the range -1 to 1.
                            double sampleValue = ((highByte << 8) | lowByte) / 32768.0d;
                            rmsSum = sampleValue * sampleValue + rmsSum;
                            sampleCounter++;
                            bufferOffset += 2;
                        }
                        double sampleResult;
                        if (sampleCounter == 0) {
                            sampleResult = -96.0d;
                        } else {
                            double rms = Math.sqrt(rmsSum / sampleCounter);
                            // The RMS is floored at 1.58489E-5, whose 20*log10 is about -96 dB,
                            // the same value an empty frame gets, so silence maps to a finite
                            // level.
                            if (rms < 1.58489E-5d) {
                                rms = 1.58489E-5d;
                            }
                            sampleResult = Math.log10(rms) * 20.0d;
                        }
                        samples[sampleIndex] = sampleResult;
                        // A short read is the last frame; its level is stored and the loop ends.
                        if (bytesRead >= 640) {
                            sampleIndex++;
                            continue;
                        }
                        break;
                    } catch (Throwable closeTh) {
                        // Any failure, including the interrupt check, closes the stream via
                        // closeFinally and rethrows.
                        CloseableUtils.closeFinally(inputStream, closeTh);
                        throw closeTh;
                    }
                }
                inputStream.close();
                // Compute threshold
                double threshold = -28.0d;
                if (sampleCount != 0) {
                    double[] arr;
                    if (sampleCount == 0) {
                        arr = samples;
                    } else {
                        arr = Arrays.copyOf(samples, sampleCount);
                        if (arr.length > 1) {
                            Arrays.sort(arr);
                        }
                    }
                    double noiseFloor;
                    if (arr.length == 0) {
                        noiseFloor = -28.0d;
                    } else {
                        // The threshold sits 55% of the way from the 20th-percentile level to the
                        // 80th-percentile level, clamped to -34 to -20 dBFS. For example, -60 and
                        // -20 give -38, which is clamped to -34.
                        int idx20 = MathUtils.clamp((int) ((arr.length - 1) * 0.2d), 0, arr.length - 1);
                        noiseFloor = arr[idx20];
                    }
                    double peakFloor = threshold;
                    if (arr.length != 0) {
                        int idx80 = MathUtils.clamp((int) ((arr.length - 1) * 0.8d), 0, arr.length - 1);
                        peakFloor = arr[idx80];
                    }
                    threshold = MathUtils.clamp((peakFloor - noiseFloor) * 0.55d + noiseFloor, -34.0d, -20.0d);
                }
                // Find quiet runs of at least 8 frames
                ArrayList segments = new ArrayList<>();
                int segStart = -1;
                for (int si = 0; si < sampleCount; si++) {
                    // Frames at or below the threshold count as quiet. Only runs of 8 or more
                    // frames (160 ms) are stored, as start and exclusive end, in order of start.
                    boolean isSilent = samples[si] <= threshold;
                    if (isSilent && segStart < 0) {
                        segStart = si;
                    } else if (!isSilent && segStart >= 0) {
                        if (si - segStart >= 8) {
                            segments.add(new SpeechSegment(segStart, si));
                        }
                        segStart = -1;
                    }
                }
                // A quiet run that lasts to the final frame is closed here.
                if (segStart >= 0 && sampleCount - segStart >= 8) {
                    segments.add(new SpeechSegment(segStart, sampleCount));
                }
                // Build frame ranges
                ArrayList ranges = new ArrayList<>();
                int searchStart = 0;
                boolean isFirst = true;
                // Chunks are cut while more than 250 frames (5 s) remain. The first chunk looks
                // for a quiet run whose midpoint lies from 35 to 180 frames in, aiming at 95.
                // Later chunks look from 70 to 250 frames in, aiming at 150.
                while (sampleCount - searchStart > toSampleCount(5000)) {
                    int windowStart = toSampleCount(isFirst ? 700 : 1400) + searchStart;
                    int windowEnd = toSampleCount(isFirst ? 1900 : 3000) + searchStart;
                    int hardLimit = toSampleCount(isFirst ? 3600 : 5000) + searchStart;
                    if (hardLimit > sampleCount) {
                        hardLimit = sampleCount;
                    }
                    ArrayList inWindow = new ArrayList<>();
                    for (Object seg : segments) {
                        SpeechSegment s = (SpeechSegment) seg;
                        int mid = (s.start + s.end) / 2;
                        if (windowStart <= mid && mid <= hardLimit) {
                            inWindow.add(seg);
                        }
                    }
                    int splitPt = windowEnd;
                    // The first chunk splits at the midpoint of the latest qualifying quiet run.
                    if (isFirst && !inWindow.isEmpty()) {
                        SpeechSegment last = (SpeechSegment) ListOps.last(inWindow);
                        splitPt = (last.start + last.end) / 2;
                    } else if (!inWindow.isEmpty()) {
                        Iterator it = inWindow.iterator();
                        if (!it.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        Object best = it.next();
                        if (it.hasNext()) {
                            SpeechSegment bSeg = (SpeechSegment) best;
                            int bMid = (bSeg.start + bSeg.end) / 2;
                            // Later chunks score each quiet run by the distance from its midpoint
                            // to the aim, minus half its length; the lowest score wins and ties
                            // keep the earlier run. For example, with an aim of 450, a run 440-460
                            // scores -10 and beats 500-540, which scores 50.
                            int bScore = Math.abs(bMid - windowEnd) - (bSeg.end - bSeg.start) / 2;
                            Object cur;
                            do {
                                cur = it.next();
                                SpeechSegment cSeg = (SpeechSegment) cur;
                                int cMid = (cSeg.start + cSeg.end) / 2;
                                int cScore = Math.abs(cMid - windowEnd) - (cSeg.end - cSeg.start) / 2;
                                if (bScore > cScore) {
                                    best = cur;
                                    bScore = cScore;
                                }
                            } while (it.hasNext());
                        }
                        SpeechSegment bSeg = (SpeechSegment) best;
                        splitPt = (bSeg.start + bSeg.end) / 2;
                    } else if (splitPt > hardLimit) {
                        splitPt = hardLimit;
                    }
                    // Clamping to at least searchStart+1 ensures every pass moves forward, so the
                    // loop ends.
                    int clamped = MathUtils.clamp(splitPt, searchStart + 1, sampleCount);
                    ranges.add(new FrameRange(searchStart, clamped));
                    searchStart = clamped;
                    isFirst = false;
                }
                if (searchStart < sampleCount) {
                    ranges.add(new FrameRange(searchStart, sampleCount));
                }
                // Merge tiny trailing chunk
                if (ranges.size() >= 2) {
                    FrameRange lastRange = (FrameRange) ListOps.last(ranges);
                    // A final chunk under 45 frames (900 ms) is folded into the previous one if
                    // the combined span stays within 180 frames when there are only two ranges
                    // starting at 0, or within 250 frames otherwise.
                    if (lastRange.endFrameExclusive - lastRange.startFrame < toSampleCount(900)) {
                        FrameRange prevRange = (FrameRange) ranges.get(ranges.size() - 2);
                        int mergeCap = ranges.size() == 2 && prevRange.startFrame == 0 ? 3600 : 5000;
                        if (lastRange.endFrameExclusive - prevRange.startFrame <= toSampleCount(mergeCap)) {
                            ranges.set(ranges.size() - 2, new FrameRange(prevRange.startFrame, lastRange.endFrameExclusive));
                            ranges.remove(ranges.size() - 1);
                        }
                    }
                }
                // More than 48 ranges is rejected through Preconditions.
                if (ranges.size() > 48) {
                    Preconditions.throwIllegalArgument("Audio creates too many speech chunks");
                    return null;
                }
                // Write individual PCM chunks with overlap (padding)
                ArrayList<AudioChunk> chunks = new ArrayList<>(CollectionSizes.sizeOrDefault(ranges));
                int chunkIdx = 0;
                for (Object fr : ranges) {
                    FrameRange fRange = (FrameRange) fr;
                    // Each range is widened by 9 frames (180 ms) on both sides within the file, so
                    // neighbouring chunks overlap by up to 18 frames. Byte offsets are capped at
                    // the file length because the last frame may be partial.
                    int paddedStart = fRange.startFrame - 9;
                    if (paddedStart < 0) paddedStart = 0;
                    int paddedEnd = fRange.endFrameExclusive + 9;
                    if (paddedEnd > sampleCount) paddedEnd = sampleCount;
                    long startByte = paddedStart * 640L;
                    if (startByte > fileLength) startByte = fileLength;
                    long endByte = paddedEnd * 640L;
                    if (endByte > fileLength) endByte = fileLength;
                    AudioChunk chunk = writeAudioChunk(sourceFile, startByte, endByte, outputDir, chunkIdx);
                    chunks.add(chunk);
                    chunkIdx++;
                }
                return chunks;
            } else {
                Preconditions.throwIllegalArgument("Audio file is too long");
                return null;
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as IOException and InterruptedException are rethrown as they
            // are, without a wrapper, even though the method declares none.
            throw sneakyThrow(undeclared);
        }
    }

    public static ArrayList parseQueryParams(String query) {
        // The result is a flat list of names and values, with null as the value when a part has no
        // '='. For example, a=1&b gives a, 1, b, null.
        ArrayList ary = new ArrayList();
        int i = 0;
        // The loop runs while i is at most the length, so an empty query yields one empty name
        // with a null value, and a trailing '&' adds another.
        while (i <= query.length()) {
            // Find special URL chars.
            int ampersandOffset = TextUtil.indexOfChar(query, '&', i, 4);
            if (ampersandOffset == -1) ampersandOffset = query.length();

            int equalsOffset = TextUtil.indexOfChar(query, '=', i, 4);
            // An '=' found past the next '&' belongs to a later part, so the current part is
            // treated as a bare name.
            if (equalsOffset == -1 || equalsOffset > ampersandOffset) {
                ary.add(query.substring(i, ampersandOffset));
                ary.add(null);
            } else {
                ary.add(query.substring(i, equalsOffset));
                ary.add(query.substring(equalsOffset + 1, ampersandOffset));
            }

            i = ampersandOffset + 1;
        }
        return ary;
    }

    public static AudioChunk writeAudioChunk(File source, long startByte, long endByte, File outputDir, int index) throws IOException, InterruptedException {
        outputDir.mkdirs();
        String idxStr = String.valueOf(index);
        CharSequence padded = idxStr;
        // Indexes under 10 get one leading zero. For example, 3 becomes speech_chunk_03.pcm, while
        // 12 and larger stay as they are.
        if (idxStr.length() < 2) {
            StringBuilder sb = new StringBuilder(2);
            int padLen = 2 - idxStr.length();
            int padCount = 1;
            if (1 <= padLen) {
                while (true) {
                    sb.append('0');
                    if (padCount == padLen) {
                        break;
                    }
                    padCount++;
                }
            }
            sb.append((CharSequence) idxStr);
            padded = sb;
        }
        String chunkName = StringFormat.concat("speech_chunk_", padded.toString(), ".pcm");
        File outFile = new File(outputDir, chunkName);
        // The file is opened without append, so a chunk with the same index is overwritten.
        FileOutputStream fos = new FileOutputStream(outFile, false);
        try {
            // 5120 zero bytes, which is 8 frames or 160 ms of silence, are written before the
            // audio; the same block is written after it.
            byte[] header = new byte[640 * 8];
            fos.write(header);
            if (endByte > startByte) {
                FileChannel srcCh = new FileInputStream(source).getChannel();
                long left = endByte - startByte;
                try {
                    long pos = startByte;
                    while (left > 0L) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedException("Audio chunking cancelled");
                        }
                        // transferTo may move fewer bytes than asked, so the loop advances pos and
                        // left until the range is copied. A transfer of zero or fewer bytes is
                        // treated as an error, so the loop cannot spin.
                        long transferred = srcCh.transferTo(pos, left, fos.getChannel());
                        if (transferred <= 0L) {
                            throw new IllegalStateException("Could not read decoded audio");
                        }
                        pos += transferred;
                        left -= transferred;
                    }
                } catch (Throwable channelTh) {
                    CloseableUtils.closeFinally(srcCh, channelTh);
                    throw channelTh;
                }
                CloseableUtils.closeFinally(srcCh, null);
            }
            fos.write(new byte[640 * 8]);
        } catch (Throwable th) {
            CloseableUtils.closeFinally(fos, th);
            throw th;
        }
        fos.close();
        // The duration is computed from the final file length, including both silence blocks. For
        // example, 64000 audio bytes plus 10240 give 74240 bytes, or 2320 ms.
        long chunkDurMs = outFile.length() * 1000L / 32000L;
        return new AudioChunk(outFile, chunkDurMs);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any throwable, checked or not, leaves the method
        // unchanged; the declared return type lets callers write it as a throw statement.
        throw (T) thrown;
    }
}
