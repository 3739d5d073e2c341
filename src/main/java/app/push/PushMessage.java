package app.push;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import lib.base.BaseModels;

/**
 * Gson writes "to" (the target's push token), "notification" and "data".
 */
public final class PushMessage extends BaseModels.Model {
    @SerializedName("to")
    public String token;
    @SerializedName("notification")
    public NotificationContent notification;
    @SerializedName("data")
    public HashMap<String, Object> data;

    public final NotificationContent getNotification() {
        return this.notification;
    }

    public final void setToken(String value) {
        this.token = value;
    }

    public final HashMap<String, Object> getData() {
        return this.data;
    }

    /**
     * message and payload are stored as given, not copied.
     */
    public PushMessage(String token, NotificationContent message, HashMap<String, Object> payload) {
        this.token = token;
        this.notification = message;
        this.data = payload;
    }

    // Without a payload: an empty map.
    public PushMessage(String token, NotificationContent message) {
        this(token, message, new HashMap());
    }
}
