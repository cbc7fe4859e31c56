/*
 * Stores up to ten int attributes in fixed slots, with bit i of mask set once slot i has been
 * written by put. Through these methods a slot whose bit is clear always holds 0.
 */
package unnamed;

import java.util.Arrays;

public final class AttributeMask {
    private final static int MAX_SIZE = 10;

    public int mask;
    public final int[] values = new int[MAX_SIZE];

    public int valueAt(int index) {
        return values[index];
    }

    /**
     * Indices outside 0 to 9 are ignored silently, and this is still returned so calls keep
     * chaining.
     */
    public AttributeMask put(int attribute, int value) {
        if (attribute < 0 || attribute >= values.length) {
            return this;
        }
        mask |= (1 << attribute);
        values[attribute] = value;
        return this;
    }

    public void clear() {
        mask = 0;
        Arrays.fill(values, 0);
    }

    public void putAll(AttributeMask other) {
        for (int i = 0; i < MAX_SIZE; i++) {
            if (other.contains(i)) {
                put(i, other.valueAt(i));
            }
        }
    }

    /**
     * An absent attribute gives a fixed fallback: -1 here, 0xFFFF for the eighth, and the caller's
     * value for the fifth and sixth.
     */
    public int getSecond() {
        return (mask & (1 << 1)) != 0 ? values[1] : -1;
    }

    public int getFifthOrDefault(int defaultValue) {
        return (mask & (1 << 4)) != 0 ? values[4] : defaultValue;
    }

    public int getEighth() {
        return (mask & (1 << 7)) != 0 ? values[7] : 0xFFFF;
    }

    public int getSixthOrDefault(int defaultValue) {
        return (mask & (1 << 5)) != 0 ? values[5] : defaultValue;
    }

    public int size() {
        return Integer.bitCount(mask);
    }

    public boolean contains(int attribute) {
        return (mask & (1 << attribute)) != 0;
    }
}
