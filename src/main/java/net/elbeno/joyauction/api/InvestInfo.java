/*
 * Gson fills invest from the invest array of the getInvestInfo answer; the field stays null if
 * that key is missing.
 */
package net.elbeno.joyauction.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvestInfo {
    @SerializedName("invest")
    @Expose
    private List<Invest> invest = null;

    public List<Invest> getInvest() {
        return invest;
    }
}
