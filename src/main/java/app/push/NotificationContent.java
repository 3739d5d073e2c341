package app.push;

import com.google.gson.annotations.SerializedName;

/**
 * The visible part of a push: title, body (the text) and the Android channel to show it on.
 */
public final class NotificationContent {
    public String title;
    public String body;
    @SerializedName("android_channel_id")
    public String channelId;

    public NotificationContent(String title, String body, String channelId) {
        this.title = title;
        this.body = body;
        this.channelId = channelId;
    }

    public final String getText() {
        return this.body;
    }

    public final void setText(String value) {
        this.body = value;
    }

}
