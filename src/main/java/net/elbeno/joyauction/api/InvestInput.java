/*
 * Gson fills in one outcome's code and message, which getInvestInput lists; after a successful
 * setInvest the tests read a result code of 1.
 */
package net.elbeno.joyauction.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The outcome of m-invest-insert.php.
 */
public class InvestInput {
    /**
     * This is an Integer rather than an int, so a missing result_code reads as null.
     */
    @SerializedName("result_code")
    @Expose
    private Integer resultCode;
    @SerializedName("result_msg")
    @Expose
    private String resultMsg;

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
