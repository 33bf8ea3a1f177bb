/*
 * Carries one strategy record parsed by Gson from keys whose casing varies, for example "Use",
 * "gongtu_Id" and "main_image_Url". Every field is kept as a String, including the numbers and
 * ids, so any arithmetic or comparison is left to callers. Linked documents and images come as
 * name, URL and id triples for the invest file, contract, main image and progress file. A key
 * absent from the JSON leaves its field null. The accessors only read and write the fields.
 */
package net.elbeno.joyauction.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Strategy {
    @SerializedName("strategyName")
    @Expose
    private String strategyName;
    @SerializedName("strategyStatus")
    @Expose
    private String strategyStatus;
    @SerializedName("strategyType")
    @Expose
    private String strategyType;
    /**
     * Number-like values such as these are kept as the strings the server sent, so leading zeros
     * or formatting survive.
     */
    @SerializedName("gongtuNumber")
    @Expose
    private String gongtuNumber;
    @SerializedName("sagungNumber")
    @Expose
    private String sagungNumber;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Use")
    @Expose
    private String use;
    /**
     * Identifier of the item the strategy belongs to; it is kept as text like the other ids.
     */
    @SerializedName("gongtu_Id")
    @Expose
    private String gongtuId;
    @SerializedName("invest_Name")
    @Expose
    private String investName;
    /**
     * The next three fields belong together: a display name, a URL and an id for one attached
     * invest document.
     */
    @SerializedName("invest_Url")
    @Expose
    private String investUrl;
    @SerializedName("invest_Id")
    @Expose
    private String investId;
    @SerializedName("contract_Name")
    @Expose
    private String contractName;
    /**
     * Contract triple; the URL part is the kind of relative path that can be joined to a host
     * prefix.
     */
    @SerializedName("contract_Url")
    @Expose
    private String contractUrl;
    @SerializedName("contract_Id")
    @Expose
    private String contractId;
    @SerializedName("main_image_Name")
    @Expose
    private String mainImageName;
    /**
     * Main image triple, with the same name, URL and id layout as the other attachments.
     */
    @SerializedName("main_image_Url")
    @Expose
    private String mainImageUrl;
    @SerializedName("main_image_Id")
    @Expose
    private String mainImageId;
    @SerializedName("progress_file_Name")
    @Expose
    private String progressFileName;
    /**
     * Progress file triple, the last of the four attachment groups.
     */
    @SerializedName("progress_file_Url")
    @Expose
    private String progressFileUrl;
    @SerializedName("progress_file_Id")
    @Expose
    private String progressFileId;

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getStrategyStatus() {
        return strategyStatus;
    }

    public void setStrategyStatus(String strategyStatus) {
        this.strategyStatus = strategyStatus;
    }

    public String getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public String getGongtuNumber() {
        return gongtuNumber;
    }

    public void setGongtuNumber(String gongtuNumber) {
        this.gongtuNumber = gongtuNumber;
    }

    public String getSagungNumber() {
        return sagungNumber;
    }

    public void setSagungNumber(String sagungNumber) {
        this.sagungNumber = sagungNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getGongtuId() {
        return gongtuId;
    }

    public void setGongtuId(String gongtuId) {
        this.gongtuId = gongtuId;
    }

    public String getInvestName() {
        return investName;
    }

    public void setInvestName(String investName) {
        this.investName = investName;
    }

    public String getInvestUrl() {
        return investUrl;
    }

    public void setInvestUrl(String investUrl) {
        this.investUrl = investUrl;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getMainImageName() {
        return mainImageName;
    }

    public void setMainImageName(String mainImageName) {
        this.mainImageName = mainImageName;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getMainImageId() {
        return mainImageId;
    }

    public void setMainImageId(String mainImageId) {
        this.mainImageId = mainImageId;
    }

    public String getProgressFileName() {
        return progressFileName;
    }

    public void setProgressFileName(String progressFileName) {
        this.progressFileName = progressFileName;
    }

    public String getProgressFileUrl() {
        return progressFileUrl;
    }

    public void setProgressFileUrl(String progressFileUrl) {
        this.progressFileUrl = progressFileUrl;
    }

    /**
     * The stored value is still a String, but the Object return type means callers must cast it
     * before using String methods.
     */
    public Object getProgressFileId() {
        return progressFileId;
    }

    public void setProgressFileId(String progressFileId) {
        this.progressFileId = progressFileId;
    }

}
