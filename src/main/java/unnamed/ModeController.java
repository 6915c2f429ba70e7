/*
 * Chooses one of three PowerModes from device state and measured latency, and turns the current
 * mode into RecognizerSettings. update stores a new RateSample with battery clamped to 0–100, and
 * recordSample folds the time since startNanos into a moving average. Both then ask selectMode for
 * a target and pass it to requestMode. requestMode switches at once when forced and otherwise
 * waits for a second consecutive request, so one unforced request never changes the mode.
 * buildSettings reads mode and state, and the static shouldAccept and shouldVerify test thresholds
 * against the settings it builds.
 */
package unnamed;

public final class ModeController {
    /**
     * Counts consecutive unforced requests for pendingMode. Both fields are cleared whenever the
     * mode switches or a request matches the current mode.
     */
    public int pendingCount;
    public PowerMode pendingMode;
    public PowerMode mode = PowerMode.BALANCED;

    /**
     * Moving average of latency in milliseconds. It means nothing while sampleCount is 0, which
     * getRoundedAverage reports as 0.
     */
    public double averageLatency;
    public int sampleCount;

    /**
     * Start mark from System.nanoTime. recordSample reads it and resets it to 0, and a value of 0
     * or less means no measurement is taken.
     */
    public long startNanos;

    /**
     * Starts at thermal status 0, battery 100 and not charging until update stores a real sample.
     */
    public RateSample state = new RateSample(0, 100, false);

    // Hot device, or low battery while not charging.
    public static boolean isHighPressure(RateSample state) {
        // Example: thermal 3 gives true at any battery level. Below thermal 3, battery 12 and not
        // charging gives true, 13 gives false, and charging always gives false.
        return state.thermalStatus >= 3 || (!state.charging && state.batteryPercent <= 12);
    }

    /**
     * Needs at least one attempt, and a first attempt also needs a score under 82. After that,
     * either relaxedRetry is set or there must be 3 or more attempts with a score under 62.
     * Example: 3 attempts with score 60 pass without relaxedRetry, while 2 attempts with score 70
     * pass only with it.
     */
    public static boolean shouldAccept(ModeController controller, Integer score, int attempts, ContentHub hub) {
        RecognizerSettings settings = controller.buildSettings();
        controller.getClass();
        hub.getClass();
        return attempts > 0 && (attempts >= 2 || score.intValue() < 82)
                && (settings.relaxedRetry || attempts >= 3 && score.intValue() < 62);
    }

    /**
     * Example: an uncertain candidate with score 50 and no language flags fails unless
     * relaxedFilter is set. Marked languageSwitched, it passes, since 50 is under 58.
     */
    public static boolean shouldVerify(ModeController controller, ModelConfig candidate) {
        RecognizerSettings settings = controller.buildSettings();
        controller.getClass();
        int score = candidate.score;
        // Only doubtful results are verified. Then any one of these passes: relaxedFilter, a
        // language mismatch, mixed languages with a score under 58, or a score under 45.
        return candidate.uncertain
                && (settings.relaxedFilter || candidate.languageMismatch || candidate.languageSwitched && score < 58 || score < 45);
    }

    /**
     * The clamped copy is stored before selectMode runs. The switch is forced under high pressure,
     * or when COOL is chosen with a rounded average of 1750 ms or more; otherwise the two-request
     * wait applies. Example: a sample at thermal 3 switches to COOL on this very call. The
     * returned settings reflect the mode after the request.
     */
    public final RecognizerSettings update(RateSample sample) {
        RateSample state = new RateSample(sample.thermalStatus, MathUtils.clamp(sample.batteryPercent, 0, 100),
                sample.charging);
        this.state = state;
        PowerMode target = selectMode(state);
        boolean force = isHighPressure(this.state) || (target == PowerMode.COOL && getRoundedAverage() >= 1750L);
        requestMode(target, force);
        return buildSettings();
    }

    public final void recordSample() {
        long latencyNanos = startNanos;
        startNanos = 0L;

        // Measures only when a start mark was set. A clock reading earlier than the mark counts as
        // 0 ms and is then dropped by the range check.
        if (latencyNanos > 0L) {
            long currentNanos = System.nanoTime();
            long durationNanos = currentNanos - latencyNanos;
            if (durationNanos < 0L) durationNanos = 0L;
            double latencyMs = durationNanos / 1_000_000.0;

            // Samples under 1 ms or over 15 s leave the average, the count and the mode untouched.
            if (latencyMs >= 1.0 && latencyMs <= 15_000.0) {
                // Exponential moving average of the latency.
                if (sampleCount == 0) {
                    averageLatency = latencyMs;
                } else {
                    // Each new sample weighs 0.32. Example: an average of 1000 and a 2000 ms
                    // sample give 1000 × 0.68 + 2000 × 0.32 = 1320.
                    averageLatency = averageLatency * 0.68 + latencyMs * 0.32;
                }
                sampleCount++;

                PowerMode target = selectMode(state);
                // A single sample of 2.7 s or more forces the switch; shorter ones need a second
                // consecutive request for the same mode.
                boolean force = latencyMs >= 2_700.0;
                requestMode(target, force);
            }
        }

        buildSettings();
    }

    public final RecognizerSettings buildSettings() {
        boolean pressure = isHighPressure(state);
        PowerMode currentMode = mode;

        // Each call builds a fresh RecognizerSettings. Ordinals 0 and 1 set every flag true, with
        // the long pairs 700/550 and 900/750. Ordinal 2 sets the last three flags false. Under
        // high pressure it also turns off the second argument and raises the two longs from
        // 1350/1150 to 1800/1600.
        switch (currentMode.ordinal()) {
            case 0:
                return new RecognizerSettings(currentMode, true, 700L, 550L, true, true, true);

            case 1:
                return new RecognizerSettings(currentMode, true, 900L, 750L, true, true, true);

            case 2:
                return new RecognizerSettings(currentMode, !pressure,
                        pressure ? 1_800L : 1_350L,
                        pressure ? 1_600L : 1_150L,
                        false, false, false);

            default:
                Preconditions.throwAssertionError();
                return null;
        }
    }

    public final PowerMode selectMode(RateSample state) {
        long roundedAvg = getRoundedAverage();
        PowerMode result;

        // High pressure, or a rounded average of 1750 ms or more, gives COOL before any other
        // test.
        if (isHighPressure(state) || roundedAvg >= 1_750L) {
            result = PowerMode.COOL;
        } else {
            // RESPONSIVE needs both tests. stableBattery's limits (thermal at most 1, battery at
            // least 35 or charging, average 0 or at most 780) all fall inside lowLoad's, so
            // stableBattery decides. Example: thermal 1, battery 40, not charging and average 700
            // give RESPONSIVE, while battery 30 gives BALANCED.
            boolean lowLoad = state.thermalStatus < 2 && (state.charging || state.batteryPercent > 24)
                    && roundedAvg < 1_150L;
            boolean stableBattery = state.thermalStatus <= 1 && (state.charging || state.batteryPercent >= 35)
                    && (roundedAvg == 0L || roundedAvg <= 780L);
            result = (lowLoad && stableBattery) ? PowerMode.RESPONSIVE : PowerMode.BALANCED;
        }
        return result;
    }

    // Switches at once when forced, otherwise only after two consecutive requests.
    public final void requestMode(PowerMode newMode, boolean immediateCool) {
        // A request for the current mode cancels any pending one. Example starting from BALANCED:
        // COOL then COOL switches on the second call, while COOL, RESPONSIVE, COOL never reaches a
        // count of 2.
        if (newMode == mode) {
            pendingMode = null;
            pendingCount = 0;
        } else if (immediateCool) {
            mode = newMode;
            pendingMode = null;
            pendingCount = 0;
        } else {
            boolean sameAsPending = pendingMode == newMode;
            pendingCount = sameAsPending ? (pendingCount + 1) : 1;
            pendingMode = newMode;

            if (pendingCount >= 2) {
                mode = newMode;
                pendingMode = null;
                pendingCount = 0;
            }
        }
    }

    /**
     * Returns 0 when there are no samples. Example: an average of 1749.5 rounds to 1750, which
     * already meets the COOL threshold in selectMode. A NaN average goes to
     * Preconditions.throwIllegalArgument.
     */
    public final long getRoundedAverage() {
        if (sampleCount == 0) {
            return 0L;
        }
        double value = averageLatency;
        if (!Double.isNaN(value)) {
            return Math.round(value);
        }
        Preconditions.throwIllegalArgument("Cannot round NaN value.");
        return 0L;
    }
}
