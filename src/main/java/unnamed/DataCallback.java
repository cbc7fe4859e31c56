/*
 * Receives either one result or any number of results.
 */
package unnamed;

public interface DataCallback {
    <T> void onResult(T data);
    <T> void onResults(T... data);
}
