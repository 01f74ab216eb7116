/*
 * Holds a single amount that Gson reads from TotalAmountPaid, as a Double that stays null when the
 * key is missing.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalRevenue {

    @SerializedName("TotalAmountPaid")
    @Expose
    private Double totalAmountPaid;

    public Double getTotalAmountPaid() {
        return totalAmountPaid;
    }

    public void setTotalAmountPaid(Double totalAmountPaid) {
        this.totalAmountPaid = totalAmountPaid;
    }

}
