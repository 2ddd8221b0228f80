/*
 * Immutable, serializable line-and-column pair compared by value, where UNKNOWN uses -1 for both.
 */
package app.source;

import java.io.Serializable;

/**
 * A position in a file.
 */
public final class SourcePosition implements Serializable {

    /**
     * Position with line and column set to -1.
     */
    public static final SourcePosition UNKNOWN = new SourcePosition(-1, -1);

    /**
     * Line.
     */
    public final int line;

    /**
     * Column.
     */
    public final int column;

    public SourcePosition(int line, int column) {
        this.line = line;
        this.column = column;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Null and objects of other types fail this test, so they compare unequal.
        if (!(other instanceof SourcePosition)) return false;

        SourcePosition that = (SourcePosition) other;
        if (line != that.line) return false;
        if (column != that.column) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = line;
        result = 31 * result + column;
        return result;
    }

    @Override
    public String toString() {
        return "Position(" +
                "line=" + line +
                ", column=" + column +
                ')';
    }
}
