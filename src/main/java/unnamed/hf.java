package unnamed;

/** A function of two arguments. */
public interface hf {
    Object c(Object p0, Object p1);
}
