/*
 * Gson reads the JSON field "a" into status_, which getStatus returns.
 */
package app.push;

import com.google.gson.annotations.SerializedName;

public final class PushResult {
    @SerializedName("a")
    public int status_;

    public final int getStatus() {
        return this.status_;
    }
}
