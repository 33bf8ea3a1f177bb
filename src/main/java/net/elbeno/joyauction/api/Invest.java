/*
 * Carries one invest record that Gson parses. @SerializedName maps JSON keys that differ from the
 * Java names, such as "gongtu_Contract" to gongtuContract and "Address" to address, so the keys
 * must match the server's casing exactly. Most values stay strings. result_code is read as a
 * number into a boxed Integer. The getters and setters pass values through unchanged.
 */
package net.elbeno.joyauction.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invest {
    @SerializedName("strategyName")
    @Expose
    private String strategyName;
    @SerializedName("gongtu_Contract")
    @Expose
    private String gongtuContract;
    @SerializedName("invest_Total")
    @Expose
    private String investTotal;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("use_What")
    @Expose
    private String useWhat;
    /**
     * Boxed Integer, so a response without "result_code" leaves this null rather than 0.
     */
    @SerializedName("result_code")
    @Expose
    private Integer resultCode;
    @SerializedName("result_msg")
    @Expose
    private String resultMsg;

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getGongtuContract() {
        return gongtuContract;
    }

    public void setGongtuContract(String gongtuContract) {
        this.gongtuContract = gongtuContract;
    }

    public String getInvestTotal() {
        return investTotal;
    }

    public void setInvestTotal(String investTotal) {
        this.investTotal = investTotal;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUseWhat() {
        return useWhat;
    }

    public void setUseWhat(String useWhat) {
        this.useWhat = useWhat;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

}
