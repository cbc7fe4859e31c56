/*
 * Three constants naming a value's format; no behavior is attached.
 */
package unnamed;

public enum ValueFormat
    {

    TEXT,
    PERCENT,
    VALUE

    }
