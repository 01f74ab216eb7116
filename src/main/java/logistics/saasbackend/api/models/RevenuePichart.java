/*
 * Holds one entry of the RevenuePichart list that RevenuePichartResult carries. Gson fills each
 * field from the JSON key named in its SerializedName. The getters and setters read and write the
 * field directly, with no checks or conversion.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RevenuePichart {

    /**
     * Boxed types here and below let a key that is absent from the JSON stay null instead of
     * becoming 0.
     */
    @SerializedName("Month_Number")
    @Expose
    private Integer monthNumber;

   @SerializedName("ComissionAmountReceived")
    @Expose
    private Float comissionAmountReceived;
   @SerializedName("Month_Name")
    @Expose
    private String monthName;
    /**
     * Both dates stay as the raw strings the server sends; nothing here parses them or checks
     * their format or order.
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

    public Float getComissionAmountReceived() {
        return comissionAmountReceived;
    }

    public void setComissionAmountReceived(Float comissionAmountReceived) {
        this.comissionAmountReceived = comissionAmountReceived;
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
