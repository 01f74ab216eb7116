/*
 * Describes one item with its status and two repack labels, one in-house and one packing, all read
 * from JSON, plus a wrNum field that has no JSON annotations.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("Item")
    @Expose
    private String item;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("InhouseRepacklbl")
    @Expose
    private String inhouseRepacklbl;
    /**
     * DatabillItem shares the Item, Status and InhouseRepacklbl keys but does not have this one.
     */
    @SerializedName("PackingRepacklbl")
    @Expose
    private String packingRepacklbl;
    private String wrNum;

    public String getInhouseRepacklbl() {
        return inhouseRepacklbl;
    }

    public void setInhouseRepacklbl(String inhouseRepacklbl) {
        this.inhouseRepacklbl = inhouseRepacklbl;
    }

    public String getWrNum() {
        return wrNum;
    }

    public void setWrNum(String wrNum) {
        this.wrNum = wrNum;
    }

    public String getItem() {
        return item;
    }

    public String getPackingRepacklbl() {
        return packingRepacklbl;
    }

    public void setPackingRepacklbl(String packingRepacklbl) {
        this.packingRepacklbl = packingRepacklbl;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
