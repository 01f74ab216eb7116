/*
 * Describes one warehouse shelf with its id and its Wrhouseloc list. Extending ItemWrRackDet gives
 * each shelf the rack and zone fields and its own ItemWrShlvDet list, which Gson reads and writes
 * whenever those keys appear in the JSON.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemWrShlvDet extends ItemWrRackDet {

    @SerializedName("WarehouseShelve")
    @Expose
    private String warehouseShelve;
    @SerializedName("WarehouseShelveId")
    @Expose
    private String warehouseShelveId;
    /**
     * Null rather than empty when the Wrhouseloclist key is missing.
     */
    @SerializedName("Wrhouseloclist")
    @Expose
    private List<Wrhouseloc> wrhouseloclist = null;

    public String getWarehouseShelve() {
        return warehouseShelve;
    }

    public void setWarehouseShelve(String warehouseShelve) {
        this.warehouseShelve = warehouseShelve;
    }

    public String getWarehouseShelveId() {
        return warehouseShelveId;
    }

    public void setWarehouseShelveId(String warehouseShelveId) {
        this.warehouseShelveId = warehouseShelveId;
    }

    public List<Wrhouseloc> getWrhouseloclist() {
        return wrhouseloclist;
    }

    public void setWrhouseloclist(List<Wrhouseloc> wrhouseloclist) {
        this.wrhouseloclist = wrhouseloclist;
    }

}
