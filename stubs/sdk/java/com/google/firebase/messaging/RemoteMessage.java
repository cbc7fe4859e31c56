package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's message, which is not served here. Made from the extras
 * of the delivering intent: "from" is the sender, and every other extra that is not one of the
 * transport's own keys (google.*, gcm.*, collapse_key, message_type) is the data payload.
 */
public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.equals("from") || key.startsWith("google.") || key.startsWith("gcm.")
                    || key.equals("collapse_key") || key.equals("message_type")) {
                continue;
            }
            Object value = bundle.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + getFrom() + ", data=" + getData() + "}";
    }
}
