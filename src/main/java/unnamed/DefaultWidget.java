/*
 * Adds no members to BaseWidget and only gives it this type name.
 */
package unnamed;

public class DefaultWidget extends BaseWidget { }
