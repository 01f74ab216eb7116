/*
 * Describes one item line of a bill: its package container, item, status and in-house repack label
 * come from JSON, and three more identifier fields have no JSON annotations. Because it extends
 * Databill, each instance also carries that class's counts, bill id and its own databillItem list,
 * and Gson reads and writes those inherited keys too.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DatabillItem extends Databill {
    @SerializedName("PackageContainer")
    @Expose
    private String packageContainer;
    @SerializedName("Item")
    @Expose
    private String item;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("InhouseRepacklbl")
    @Expose
    private String inhouseRepacklbl;

    private String packid;
    private String idBillwrno;
    private String idInh;

    public String getInhouseRepacklbl() {
        return inhouseRepacklbl;
    }

    public void setInhouseRepacklbl(String inhouseRepacklbl) {
        this.inhouseRepacklbl = inhouseRepacklbl;
    }

    public String getIdBillwrno() {
        return idBillwrno;
    }

    public void setIdBillwrno(String idBillwrno) {
        this.idBillwrno = idBillwrno;
    }

    public String getIdInh() {
        return idInh;
    }

    public void setIdInh(String idInh) {
        this.idInh = idInh;
    }

    public String getPackid() {
        return packid;
    }

    public void setPackid(String packid) {
        this.packid = packid;
    }

    public String getPackageContainer() {
        return packageContainer;
    }

    public void setPackageContainer(String packageContainer) {
        this.packageContainer = packageContainer;
    }

    public String getItem() {
        return item;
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
