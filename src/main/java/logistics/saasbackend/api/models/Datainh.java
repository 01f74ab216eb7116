/*
 * Carries an IdAwbInh value with its list of PickingIdBill entries, adding these to whatever
 * PickingMaster declares.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datainh extends PickingMaster {


    /**
     * Both counters are plain ints with no JSON annotations, so they start at 0, and a Gson that
     * keeps only exposed fields ignores them. Their accessors use the Inhouse names, not the field
     * names.
     */
    private int totalCount;
    private int scanCount;
    @SerializedName("IdAwbInh")
    @Expose
    private String idAwbInh;
    @SerializedName("IdBills")
    @Expose
    private List<PickingIdBill> idBills = null;

    public String getIdAwbInh() {
        return idAwbInh;
    }

    public void setIdAwbInh(String idAwbInh) {
        this.idAwbInh = idAwbInh;
    }

    public List<PickingIdBill> getIdBills() {
        return idBills;
    }

    public void setIdBills(List<PickingIdBill> idBills) {
        this.idBills = idBills;
    }

    public int getTotalInhouseCount() {
        return totalCount;
    }

    public void setTotalInhouseCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalInhouseScanCount() {
        return scanCount;
    }

    public void setTotalInhouseScanCount(int scanCount) {
        this.scanCount = scanCount;
    }
}
