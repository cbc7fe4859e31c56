/*
 * Process-wide holder of a single PaymentCallback and an enabled flag, reached through the lazily
 * created getInstance; the flag starts false and the callback null.
 */
package unnamed;

public class CallbackHolder
{
  public static CallbackHolder instance = null;
  public PaymentCallback callback;
  public boolean enabled;
  
  /**
   * Synchronized, so concurrent first calls still create only one holder; later accessors and
   * setters are not synchronized.
   */
  public static synchronized CallbackHolder getInstance()
  {
    if (instance == null) {
      instance = new CallbackHolder();
    }
    return instance;
  }
  
  public PaymentCallback getCallback()
  {
    return this.callback;
  }
  
  public void setCallback(PaymentCallback paramPaymentCallback)
  {
    this.callback = paramPaymentCallback;
  }
  
  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }
}
