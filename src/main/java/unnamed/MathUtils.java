package unnamed;

/**
 * Mathematical utilities
 */
public class MathUtils extends BaseMath {
	
	/**
	 * Returns the biggest int. Shortcut to {@link Math#max(int, int)}.
	 */
	public static final int max(int left, int right) {
		// On equal values either one is returned, since they are the same int.
		return left < right ? right : left;
	}
	
	/**
	 * Returns the smallest int. Shortcut to {@link Math#min(int, int)}.
	 */
	public static final int min(int left, int right) {
		return left > right ? right : left;
	}
	
	/**
	 * Creates a descending interval from {@code from} down to {@code to} with step -1.
	 */
	public static final Interval range(int from, int to) {
            // Step -1 counts down, so range(5, 2) covers 5, 4, 3, 2.
            return Interval.Companion.fromClosedRange(from, to, -1);
	}
}
