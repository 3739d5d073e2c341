package app.push;

/**
 * The visible part of a push: title and body (the text).
 */
public final class NotificationContent {
    public String title;
    public String body;

    // channelId is not stored.
    public NotificationContent(String title, String body, String channelId) {
        this.title = title;
        this.body = body;
    }

    public final String getText() {
        return this.body;
    }

    public final void setText(String value) {
        this.body = value;
    }

}
