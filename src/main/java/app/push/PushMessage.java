package app.push;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lib.base.BaseModels;

/**
 * Gson writes only "notification" and "data". The token argument is never kept, so it is never
 * serialized.
 */
public final class PushMessage extends BaseModels.Model {
    @SerializedName("notification")
    public NotificationContent notification;
    @SerializedName("data")
    public HashMap<String, Object> data;

    public final NotificationContent getNotification() {
        return this.notification;
    }

    // The value is not stored.
    public final void setToken(String value) {
    }

    public final HashMap<String, Object> getData() {
        return this.data;
    }

    /**
     * token is ignored; message and payload are stored as given, not copied.
     */
    public PushMessage(String token, NotificationContent message, HashMap<String, Object> payload) {
        this.notification = message;
        this.data = payload;
    }

    // Default-arguments constructor: bit 4 of mask replaces the payload with an empty map.
    public PushMessage(String token, NotificationContent message, HashMap payload, int mask, DefaultConstructorMarker marker) {
        this(token, message, (mask & 4) != 0 ? new HashMap() : payload);
    }
}
