package unnamed;

public abstract interface FeatureFlags
{
  /**
   * Evaluated once, when the interface is first initialized; later changes are not seen.
   */
  public static final boolean ENABLED = FeatureChecker.isEnabled();
}
