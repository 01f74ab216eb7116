/*
 * Response envelope that holds a list of CurrentMonthInvoiceDetail entries plus a description and
 * a response code. It offers both setters and chaining with* methods for each field.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentMonthInvoiceDetailsResult {

    /**
     * Null when the key is absent and an empty list when the array is empty, so callers must
     * handle both cases.
     */
    @SerializedName("CurrentMonthInvoiceDetails")
    @Expose
    private List<CurrentMonthInvoiceDetail> currentMonthInvoiceDetails = null;

    public List<CurrentMonthInvoiceDetail> getCurrentMonthInvoiceDetails() {
        return currentMonthInvoiceDetails;
    }

    public void setCurrentMonthInvoiceDetails(List<CurrentMonthInvoiceDetail> CurrentMonthInvoiceDetails) {
        this.currentMonthInvoiceDetails = CurrentMonthInvoiceDetails;
    }

    /**
     * Makes the same assignment as the setter but returns this. For example, new
     * CurrentMonthInvoiceDetailsResult().withCurrentMonthInvoiceDetails(list).withResposeCode(code)
     * fills two fields in one expression.
     */
    public CurrentMonthInvoiceDetailsResult withCurrentMonthInvoiceDetails(List<CurrentMonthInvoiceDetail> CurrentMonthInvoiceDetails) {
        this.currentMonthInvoiceDetails = CurrentMonthInvoiceDetails;
        return this;
    }

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Chaining form of setDescription.
     */
    public CurrentMonthInvoiceDetailsResult withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getResposeCode() {
        return resposeCode;
    }

    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    /**
     * Chaining form of setResposeCode.
     */
    public CurrentMonthInvoiceDetailsResult withResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
        return this;
    }

}
