/*
 * Empty interface whose type parameter must be comparable to itself or a supertype.
 */
package unnamed;

public interface Ordered<T extends Comparable<? super T>> {
}
