package unnamed;

/** Back-navigation dispatcher state: the processor that navigation inputs are added to. */
public final class pp {
    public final f2 c;

    public pp(f2 processor) {
        this.c = processor;
    }
}
