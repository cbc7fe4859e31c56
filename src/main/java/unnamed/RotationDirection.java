/*
 * Enum with exactly two constants, CW and CCW.
 */
package unnamed;

public enum RotationDirection
{
  CW,
  CCW;
  
  private RotationDirection() {}
}
