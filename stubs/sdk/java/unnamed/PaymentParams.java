package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the checksum payment gateway's order (billing; the gateway's SDK is not served
 * here): the request parameters of one transaction.
 */
public class PaymentParams {
    private final Map<String, String> requestParamMap;

    public PaymentParams(Map<String, String> requestParamMap) {
        this.requestParamMap = new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
