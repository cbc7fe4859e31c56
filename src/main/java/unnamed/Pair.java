package unnamed;

/**
 * Immutable pair of two values.
 */
public class Pair<F, S> {

    /**
     * first of pair
     */
    public final F first;

    /**
     * second of pair
     */
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * create a new pair instance
     *
     * @param first  a
     * @param second b
     * @param <F>    a-type
     * @param <S>    b-type
     * @return the new pair
     */
    public static <F, S> Pair<F, S> create(F first, S second) {
        return new Pair<>(first, second);
    }


    /**
     * compare two objects, allowing null
     *
     * @param a object a
     * @param b object b
     * @return true if both are the same instance or a equals b
     */
    public static boolean objectsEqual(Object a, Object b) {
        // Reference equality comes first, so two nulls compare equal and a null a never has equals
        // called on it.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        // Any Pair matches regardless of type arguments, so equal elements in different pair types
        // still compare equal.
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }


    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // XOR keeps hashCode consistent with equals, but swapped pairs and pairs of two equal
        // values collide (the latter always hash to 0).
        return ((first == null) ? 0 : first.hashCode()) ^ ((second == null) ? 0 : second.hashCode());
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "Pair{"
                + first + " "
                + second + "}";
    }
}
