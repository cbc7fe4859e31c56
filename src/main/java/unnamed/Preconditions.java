package unnamed;

public class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T requireNonNull(T reference) {
        // Throws without a message and otherwise returns the argument, so the check can be used
        // inline.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
