package unnamed;

/**
 * Evaluates to {@code true} unless {@code requireCondition} is set and the owner's condition is not met.
 */
public final class ConditionalTask implements Action {
    /**
     * 0 casts owner to ConditionOwner; any other value casts it to ConditionHost. An owner of the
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
                    ConditionOwner conditionOwner = (ConditionOwner) owner;
                    // Boxed Boolean result; false only when a condition is required and not met,
                    // otherwise true.
                    return requireCondition && !conditionOwner.condition.isMet() ? false : result;
                }
            default:
                {
                    ConditionHost conditionHost = (ConditionHost) owner;
                    return requireCondition && !conditionHost.condition.isMet() ? false : result;
                }
        }
    }
}
