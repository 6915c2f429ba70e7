package unnamed;

/** Told when an input is added to a back-navigation processor, with the input's priority. */
public interface jo {
    void a(f2 processor, oa input, int priority);
}
