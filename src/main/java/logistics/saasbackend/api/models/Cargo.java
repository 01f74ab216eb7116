/*
 * Gson-mapped cargo record built on CargoData. It holds the cargo number, status, date, JSON scan
 * counts and the list of bill forms loaded in the cargo. A second pair of int counts and the
 * in-house number carry no annotations, so no JSON key is tied to them here. Those fields are read
 * and written only through their plain accessors.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cargo extends CargoData{
    /**
     * Public as well as having accessors, so other code can read or overwrite it directly and
     * bypass the setter.
     */
    @SerializedName("Numbercargo")
    @Expose
    public String numbercargo;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * Boxed Integer, so a missing "TotalCount" or "ScanedCount" key leaves null. Unboxing the
     * getter result into an int then throws NullPointerException.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("ScanedCount")
    @Expose
    private Integer scanedCount;

    /**
     * Null when the response lacks the "databillCargo" key; an empty JSON array gives an empty
     * list instead.
     */
    @SerializedName("databillCargo")
    @Expose
    private List<BillForm> databillCargo = null;

    public List<BillForm> getDatabillCargo() {
        return databillCargo;
    }

    public void setDatabillCargo(List<BillForm> databillCargo) {
        this.databillCargo = databillCargo;
    }

    private int totalCargoScanCount;
    private int totalCargoCount;

    private String inHouseN0;

    public String getInHouseN0() {
        return inHouseN0;
    }

    public void setInHouseN0(String inHouseN0) {
        this.inHouseN0 = inHouseN0;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNumbercargo() {
        return numbercargo;
    }

    public void setNumbercargo(String numbercargo) {
        this.numbercargo = numbercargo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalCargoCount(int totalCargoCount){
        this.totalCargoCount = totalCargoCount;
    }

    public int getTotalCargoCount(){
        return  this.totalCargoCount;
    }

    public void setTotalCargoScanCount(int totalCargoScanCount){
        this.totalCargoScanCount = totalCargoScanCount;
    }

    public int getTotalCargoScanCount(){
        return  this.totalCargoScanCount;
    }

    public Integer getScanedCount() {
        return scanedCount;
    }

    public void setScanedCount(Integer scanedCount) {
        this.scanedCount = scanedCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
