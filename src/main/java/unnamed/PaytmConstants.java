package unnamed;

/**
 * Two string keys. Sender and receiver must read the same field.
 */
public class PaytmConstants {
    public static String urlString = "Url_String";
    public static String paytmOrder = "Paytm_Order";
}
