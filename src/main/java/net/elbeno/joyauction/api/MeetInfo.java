/*
 * Gson fills strategy from the strategy array of the getMeetInfo answer; the tests read the first
 * entry's gongtuId and contract URL.
 */
package net.elbeno.joyauction.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetInfo {
    @SerializedName("strategy")
    @Expose
    private List<Strategy> strategy = null;

    public List<Strategy> getStrategy() {
        return strategy;
    }
}
