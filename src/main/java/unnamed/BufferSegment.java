/*
 * A byte-buffer segment holding an 8192-byte array whose readable bytes run from pos up to limit.
 * Segments link into a circular doubly linked list through next and prev. Only the no-argument
 * constructor makes an owner. sharedCopy wraps the same array in a non-owner segment and marks
 * both as shared. writeTo moves bytes from this segment into an owned target, compacting the
 * target first when its tail is too short.
 */
package unnamed;

public final class BufferSegment {
    public final byte[] data;
    public int limit;
    public BufferSegment next;
    public final boolean owner;
    public int pos;
    public BufferSegment prev;
    public boolean shared;

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared) {
        data.getClass();
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    public final BufferSegment pop() {
        BufferSegment segment = this.next;
        // A lone segment in the ring points to itself, so pop returns null when it removes the
        // last one. Otherwise pop returns the segment that followed it.
        BufferSegment segment2 = segment == this ? null : segment;
        BufferSegment prev = this.prev;
        prev.getClass();
        prev.next = this.next;
        BufferSegment next = this.next;
        next.getClass();
        next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return segment2;
    }

    /**
     * Links segment directly after this one. This segment must already be in a ring, because next
     * is dereferenced.
     */
    public final void push(BufferSegment segment) {
        segment.getClass();
        segment.prev = this;
        segment.next = this.next;
        BufferSegment next = this.next;
        next.getClass();
        next.prev = segment;
        this.next = segment;
    }

    public final BufferSegment sharedCopy() {
        this.shared = true;
        int i = this.pos;
        int i2 = this.limit;
        byte[] data = this.data;
        return new BufferSegment(data, i, i2, true);
    }

    public final void writeTo(BufferSegment segment, int i) {
        segment.getClass();
        byte[] data = segment.data;
        if (!segment.owner) {
            Preconditions.throwIllegalState("only owner can write");
            return;
        }
        int i2 = segment.limit;
        int i3 = i2 + i;
        // Not enough room at the end: shift the target's bytes to the front first.
        if (i3 > 8192) {
            if (segment.shared) {
                throw new IllegalArgumentException();
            }
            int i4 = segment.pos;
            // Compacting frees the pos bytes at the front. Take limit 8000, pos 100 and i 200:
            // 8200 is over 8192, but 8200 - 100 = 8100 fits after the shift. With pos 0 the write
            // cannot fit and throws.
            if (i3 - i4 > 8192) {
                throw new IllegalArgumentException();
            }
            Arrays2.copyRange(data, data, 0, i4, i2);
            segment.limit -= segment.pos;
            segment.pos = 0;
        }
        Arrays2.copyRange(this.data, data, segment.limit, this.pos, this.pos + i);
        segment.limit += i;
        // Advancing pos consumes the i bytes just copied out of this segment.
        this.pos += i;
    }
}
