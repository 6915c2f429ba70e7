// Stand-in helper (no counterpart in sherpa-onnx): the simple code in which the OfflineTts stand-in
// writes text into samples and the OfflineRecognizer stand-in reads it back.
package com.k2fsa.sherpa.onnx;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The signal is a square wave whose half-cycles carry the data, so it has steady energy (heard
 * as speech by the Vad stand-in) and survives gain changes and resampling:
 * a preamble of 64 half-cycles of 2 units (its length gives the unit back to the reader), then
 * each UTF-8 byte of "lang\ntext" as two half-cycles of (5 + nibble) units, high nibble first,
 * then one closing half-cycle of 24 units. A unit lasts 2.5 ms divided by the speed.
 */
final class SampleCode {
    static final float AMPLITUDE = 0.5F;
    static final int PREAMBLE = 64;

    private SampleCode() {}

    static float[] encode(String lang, String text, int sampleRate, float speed) {
        String payload = (lang == null ? "" : lang) + "\n" + (text == null ? "" : text);
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        double unit = 0.0025 * sampleRate / (speed > 0.0F ? speed : 1.0F);
        List<Integer> halves = new ArrayList<>();
        for (int i = 0; i < PREAMBLE; i++) {
            halves.add(2);
        }
        for (byte b : bytes) {
            halves.add(5 + ((b >> 4) & 0xF));
            halves.add(5 + (b & 0xF));
        }
        halves.add(24);
        int total = 0;
        for (int h : halves) {
            total += (int) Math.round(h * unit);
        }
        float[] samples = new float[total];
        int pos = 0;
        float sign = 1.0F;
        for (int h : halves) {
            int n = (int) Math.round(h * unit);
            for (int i = 0; i < n; i++) {
                samples[pos++] = sign * AMPLITUDE;
            }
            sign = -sign;
        }
        return samples;
    }

    /** Returns {lang, text}; both empty when the samples hold no code (silence, noise). */
    static String[] decode(float[] samples) {
        String[] none = {"", ""};
        if (samples == null || samples.length == 0) {
            return none;
        }
        float peak = 0.0F;
        for (float s : samples) {
            peak = Math.max(peak, Math.abs(s));
        }
        if (peak < 0.01F) {
            return none;
        }
        float threshold = peak * 0.3F;
        // Lengths of the runs of one sign; a quiet stretch splits a run at its middle.
        List<Integer> runs = new ArrayList<>();
        int lastSign = 0;
        int runStart = -1;
        int quietFrom = -1;
        for (int i = 0; i < samples.length; i++) {
            float s = samples[i];
            int sign = s >= threshold ? 1 : (s <= -threshold ? -1 : 0);
            if (sign == 0) {
                if (quietFrom < 0) {
                    quietFrom = i;
                }
                continue;
            }
            if (lastSign == 0) {
                runStart = i;
            } else if (sign != lastSign) {
                int edge = quietFrom >= 0 ? (quietFrom + i) / 2 : i;
                runs.add(edge - runStart);
                runStart = edge;
            } else if (quietFrom >= 0 && i - quietFrom > 4) {
                // A long gap inside one sign ends the message.
                break;
            }
            quietFrom = -1;
            lastSign = sign;
        }
        if (lastSign != 0) {
            int end = quietFrom >= 0 ? quietFrom : samples.length;
            runs.add(end - runStart);
        }
        // The preamble: the longest row of near-equal runs at the start.
        int start = -1;
        double unit = 0.0;
        for (int i = 0; i + 16 <= runs.size() && start < 0; i++) {
            int base = runs.get(i);
            int j = i;
            double sum = 0.0;
            while (j < runs.size() && Math.abs(runs.get(j) - base) <= Math.max(1, base / 4)) {
                sum += runs.get(j);
                j++;
            }
            if (j - i >= 16) {
                // The first and last runs may be cut by the capture; the middle ones give the unit.
                unit = sum / (j - i) / 2.0;
                start = j;
            }
        }
        if (start < 0 || unit <= 0.0) {
            return none;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int high = -1;
        for (int i = start; i < runs.size(); i++) {
            long k = Math.round(runs.get(i) / unit);
            if (k >= 22) {
                break;
            }
            int nibble = (int) Math.max(0, Math.min(15, k - 5));
            if (high < 0) {
                high = nibble;
            } else {
                out.write((high << 4) | nibble);
                high = -1;
            }
        }
        String payload = new String(out.toByteArray(), StandardCharsets.UTF_8);
        int cut = payload.indexOf('\n');
        if (cut < 0) {
            return new String[] {"", payload};
        }
        return new String[] {payload.substring(0, cut), payload.substring(cut + 1)};
    }

    /** Throws as the native library does when a model file it was given is missing. */
    static void requireFile(String what, String path) {
        if (path == null || path.isEmpty() || !new File(path).exists()) {
            throw new IllegalArgumentException(what + " '" + path + "' does not exist");
        }
    }
}
