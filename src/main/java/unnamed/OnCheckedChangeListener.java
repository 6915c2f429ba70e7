package unnamed;

/**
 * A listener that receives a value with the context it was produced in (library code: see
 * CallbackAdapter). TriStateSwitch's checked-change listener is TriStateSwitch.OnCheckedChangeListener.
 */
public interface OnCheckedChangeListener {
    Object onValue(Object context, Object value);
}
