/*
 * Gson model holding an ItemList list together with ScanedCount, ScanedStatus and TotalCount
 * values.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillformData {

    /**
     * Defaults to null, not an empty list, so callers must check it before iterating when the key
     * may be missing.
     */
    @SerializedName("ItemList")
    @Expose
    private List<ItemList> itemList = null;
    /**
     * Boxed Integer rather than int, so a missing ScanedCount stays null, and unboxing it, as in
     * getScanedCount() + 1, throws NullPointerException.
     */
    @SerializedName("ScanedCount")
    @Expose
    private Integer scanedCount;
    @SerializedName("ScanedStatus")
    @Expose
    private String scanedStatus;
    /**
     * Same as ScanedCount: null when absent; nothing in this class ties the two counts together or
     * checks one against the other.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;

    /**
     * 
     * @return
     *     The itemList
     */
    public List<ItemList> getItemList() {
        return itemList;
    }

    /**
     * 
     * @param itemList
     *     The ItemList
     */
    public void setItemList(List<ItemList> itemList) {
        this.itemList = itemList;
    }

    /**
     * 
     * @return
     *     The scanedCount
     */
    public Integer getScanedCount() {
        return scanedCount;
    }

    /**
     * 
     * @param scanedCount
     *     The ScanedCount
     */
    public void setScanedCount(Integer scanedCount) {
        this.scanedCount = scanedCount;
    }

    /**
     * 
     * @return
     *     The scanedStatus
     */
    public String getScanedStatus() {
        return scanedStatus;
    }

    /**
     * 
     * @param scanedStatus
     *     The ScanedStatus
     */
    public void setScanedStatus(String scanedStatus) {
        this.scanedStatus = scanedStatus;
    }

    /**
     * 
     * @return
     *     The totalCount
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    /**
     * 
     * @param totalCount
     *     The TotalCount
     */
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
