/*
 * Gson target for the invest-insert response, holding its "invest_input" array; the list stays
 * null if that key is absent.
 */
package net.elbeno.joyauction.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InputInfo {
    @SerializedName("invest_input")
    @Expose
    private List<InvestInput> investInput = null;

    public List<InvestInput> getInvestInput() {
        return investInput;
    }

    public void setInvestInput(List<InvestInput> investInput) {
        this.investInput = investInput;
    }
}
