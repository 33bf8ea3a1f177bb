/*
 * Holds the Gson-parsed "enter" array from the room-enter response. getUserName returns the first
 * entry's name, or an empty string when the list has no entries.
 */
package net.elbeno.joyauction.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnterInfo {
    @SerializedName("enter")
    @Expose
    private List<Enter> enter = null;

    public List<Enter> getEnter() {
        return enter;
    }

    public void setEnter(List<Enter> enter) {
        this.enter = enter;
    }

    public String getUserName() {
        if (enter.size() > 0) {
            return enter.get(0).getUserName();
        }
        else {
            return "";
        }
    }
}
