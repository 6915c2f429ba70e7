package unnamed;

/**
 * Evaluates to {@code true} unless {@code requireCondition} is set and the owner's condition is not met.
 */
public final class ConditionalTask implements Action {
    /**
     * 0 casts owner to AsrModelManager; any other value casts it to VoiceModelInstaller. An owner of the
     * wrong type throws ClassCastException.
     */
    public final int variant;
    public final boolean requireCondition;
    public final Object owner;

    public ConditionalTask(boolean requireCondition, Object owner, int variant) {
        this.variant = variant;
        this.requireCondition = requireCondition;
        this.owner = owner;
    }

    @Override
    public final Object run() {
        int variant = this.variant;
        boolean result = true;
        Object owner = this.owner;
        boolean requireCondition = this.requireCondition;
        switch (variant) {
            case 0:
                {
                    AsrModelManager conditionOwner = (AsrModelManager) owner;
                    // Boxed Boolean result; false only when a condition is required and not met,
                    // otherwise true.
                    return requireCondition && !conditionOwner.cacheStore.isWifiConnected() ? false : result;
                }
            default:
                {
                    VoiceModelInstaller conditionHost = (VoiceModelInstaller) owner;
                    return requireCondition && !conditionHost.cache.isWifiConnected() ? false : result;
                }
        }
    }
}
