/*
 * Monthly customer count entry holding the month number and name, the customer count, and start
 * and end dates kept as text, each bound to its JSON key.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {

    /**
     * Boxed Integer, so a missing key leaves null, and unboxing either number into an int then
     * throws NullPointerException.
     */
    @SerializedName("Month_Number")
    @Expose
    private Integer monthNumber;
    @SerializedName("CustomerCount")
    @Expose
    private Integer customerCount;
    @SerializedName("Month_Name")
    @Expose
    private String monthName;
    /**
     * These keys are lowercase "enddate" and "startdate", unlike the capitalized keys above. The
     * strings must match the server's keys exactly, including case, or the fields stay null.
     */
    @SerializedName("enddate")
    @Expose
    private String enddate;
    @SerializedName("startdate")
    @Expose
    private String startdate;

    public Integer getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(Integer monthNumber) {
        this.monthNumber = monthNumber;
    }

    public Integer getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

}
