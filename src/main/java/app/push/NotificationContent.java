package app.push;

/**
 * Instances carry no state, so any two are interchangeable.
 */
public final class NotificationContent {

    // The arguments are not stored.
    public NotificationContent(String title, String body, String channelId) {

    }

    // The value is not stored.
    public final void setText(String value) {
    }

}
