package unnamed;

/**
 * Tone shaping for the local voice profiles, on 16-bit samples. Both use a one-pole low-pass at
 * about 1.5 kHz: effect A blends the low-passed signal in (a warmer, softer voice), effect B adds
 * the part above it (a clearer, brighter voice). amount is the share of the effect, 0 to 1.
 */
public abstract class AudioEffects {
    private static final double CUTOFF_HZ = 1500.0;

    public static short[] applyEffectA(short[] samples, int sampleRate, float amount) {
        double a = clampAmount(amount);
        double[] low = lowPass(samples, sampleRate);
        short[] out = new short[samples.length];
        for (int i = 0; i < samples.length; i++) {
            out[i] = saturate(samples[i] * (1.0 - a) + low[i] * a);
        }
        return out;
    }

    public static short[] applyEffectB(short[] samples, int sampleRate, float amount) {
        double a = clampAmount(amount);
        double[] low = lowPass(samples, sampleRate);
        short[] out = new short[samples.length];
        for (int i = 0; i < samples.length; i++) {
            out[i] = saturate(samples[i] + (samples[i] - low[i]) * a);
        }
        return out;
    }

    private static double[] lowPass(short[] samples, int sampleRate) {
        double dt = 1.0 / Math.max(1, sampleRate);
        double rc = 1.0 / (2.0 * Math.PI * CUTOFF_HZ);
        double alpha = dt / (rc + dt);
        double[] out = new double[samples.length];
        double prev = samples.length > 0 ? samples[0] : 0.0;
        for (int i = 0; i < samples.length; i++) {
            prev = prev + alpha * (samples[i] - prev);
            out[i] = prev;
        }
        return out;
    }

    private static double clampAmount(float amount) {
        return Math.max(0.0, Math.min(1.0, amount));
    }

    private static short saturate(double value) {
        long rounded = Math.round(value);
        if (rounded > Short.MAX_VALUE) {
            return Short.MAX_VALUE;
        }
        if (rounded < Short.MIN_VALUE) {
            return Short.MIN_VALUE;
        }
        return (short) rounded;
    }
}
