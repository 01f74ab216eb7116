/*
 * Holds one bill's scan progress and its item rows as Gson reads them from JSON. Each
 * @SerializedName gives the JSON key a field is read from and written to, and @Expose keeps the
 * field when Gson is set to include only exposed fields. Datum holds a list of these, and each
 * entry in databillItem is a DatabillItem, which extends this class.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Databill {

    /**
     * The three counts arrive as strings, so callers must parse them before any arithmetic and
     * must handle a null or non-numeric value.
     */
    @SerializedName("PackageContainerCount")
    @Expose
    private String packageContainerCount;
    @SerializedName("ScanedCount")
    @Expose
    private String scanedCount;
    @SerializedName("TotalCount")
    @Expose
    private String totalCount;
    @SerializedName("IdBillno")
    @Expose
    private String idBillno;
    /**
     * Stays null, not empty, when the JSON has no databillItem key, so check it before iterating.
     */
    @SerializedName("databillItem")
    @Expose
    private List<DatabillItem> databillItem = null;

    public String getPackageContainerCount() {
        return packageContainerCount;
    }

    public void setPackageContainerCount(String packageContainerCount) {
        this.packageContainerCount = packageContainerCount;
    }

    public String getScanedCount() {
        return scanedCount;
    }

    public void setScanedCount(String scanedCount) {
        this.scanedCount = scanedCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }



    public String getIdBillno() {
        return idBillno;
    }

    public void setIdBillno(String idBillno) {
        this.idBillno = idBillno;
    }


    public List<DatabillItem> getDatabillItem() {
        return databillItem;
    }

    public void setDatabillItem(List<DatabillItem> databillItem) {
        this.databillItem = databillItem;
    }

}
