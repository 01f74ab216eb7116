/*
 * Wraps a response with a description, a ResposeCode string and one TotalRevenue object, each
 * mapped by Gson from its SerializedName key. Each setter has a with-variant that sets the same
 * field and returns this, so values can be chained when a result is built by hand.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalRevenueResult {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * A single object, not a list; it is null when the response lacks this key, so check it before
     * calling getTotalAmountPaid.
     */
    @SerializedName("TotalRevenue")
    @Expose
    private TotalRevenue totalRevenue;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TotalRevenueResult withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getResposeCode() {
        return resposeCode;
    }

    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    public TotalRevenueResult withResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
        return this;
    }

    public TotalRevenue getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(TotalRevenue totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    /**
     * Stores the reference as given, so later changes to that TotalRevenue are seen through this
     * result.
     */
    public TotalRevenueResult withTotalRevenue(TotalRevenue totalRevenue) {
        this.totalRevenue = totalRevenue;
        return this;
    }

}
