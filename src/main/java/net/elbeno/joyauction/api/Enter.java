/*
 * Holds the userName that Gson reads from the getEnterInfo answer; in the tests it is empty for an
 * unknown user.
 */
package net.elbeno.joyauction.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Enter {
    @SerializedName("userName")
    @Expose
    private String userName;

    public String getUserName() {
        return userName;
    }
}
