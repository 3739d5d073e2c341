// Stand-in for the Facebook Audience Network SDK's AdSettings (not served by Maven Central).
// The app runs without an ad network, so there is no test-device list to add to.
package com.facebook.ads;

public class AdSettings {

    /**
     * Does nothing in this stub; the real SDK registers the hash so that the device receives test
     * ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
