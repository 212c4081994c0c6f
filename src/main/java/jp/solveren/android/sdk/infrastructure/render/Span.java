package jp.solveren.android.sdk.infrastructure.render;

/**
 * An immutable range [start, end).
 */
public final class Span {

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }

    /**
     * The end is excluded, so [3, 7) has length 4.
     */
    public final int getLength() {
        return this.end - this.start;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(object instanceof Span)) {
            return false;
        }
        Span other = (Span) object;
        return this.start == other.start && this.end == other.end;
    }

    @Override
    public int hashCode() {
        // Equal spans give equal hashes: [3, 7) hashes to 31*3+7 = 100.
        return 31 * this.start + this.end;
    }

    private final int start;
    private final int end;

}
