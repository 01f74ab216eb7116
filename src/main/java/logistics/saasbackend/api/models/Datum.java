/*
 * Groups bills under one IdAwbInh value as parsed from JSON: the databill key yields a list of
 * Databill, and each Databill may hold its own DatabillItem rows.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("IdAwbInh")
    @Expose
    private String idAwbInh;
    /**
     * Null when the key is absent.
     */
    @SerializedName("databill")
    @Expose
    private List<Databill> databill = null;

    public String getIdAwbInh() {
        return idAwbInh;
    }

    public void setIdAwbInh(String idAwbInh) {
        this.idAwbInh = idAwbInh;
    }

    public List<Databill> getDatabill() {
        return databill;
    }

    public void setDatabill(List<Databill> databill) {
        this.databill = databill;
    }

}
