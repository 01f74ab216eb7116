/*
 * Carries one record's packing list, bill form and picking list numbers together with a cargo
 * number, a status and an id_awb_mstr value. Gson maps each field from the JSON key named in its
 * @SerializedName, and GlobalItemType holds a list of these records.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlobalDatum {
    /**
     * The fields are public and also have getters and setters, so code can change them either way,
     * and both ways change the same field.
     */
    @SerializedName("PackingListNo")
    @Expose
    public String packingListNo;
    @SerializedName("BillFormNo")
    @Expose
    public String billFormNo;
    @SerializedName("PickingListNo")
    @Expose
    public String pickingListNo;
    /**
     * These last three keys use lower-case and snake_case names. Renaming a field does not change
     * JSON mapping, but editing a key string changes what Gson matches.
     */
    @SerializedName("number_cargo")
    @Expose
    public String numberCargo;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("id_awb_mstr")
    @Expose
    public String idAwbMstr;

    public String getBillFormNo() {
        return billFormNo;
    }

    public void setBillFormNo(String billFormNo) {
        this.billFormNo = billFormNo;
    }

    public String getPackingListNo() {
        return packingListNo;
    }

    public void setPackingListNo(String packingListNo) {
        this.packingListNo = packingListNo;
    }

    public String getPickingListNo() {
        return pickingListNo;
    }

    public void setPickingListNo(String pickingListNo) {
        this.pickingListNo = pickingListNo;
    }

    public String getIdAwbMstr() {
        return idAwbMstr;
    }

    public void setIdAwbMstr(String idAwbMstr) {
        this.idAwbMstr = idAwbMstr;
    }

    public String getNumberCargo() {
        return numberCargo;
    }

    public void setNumberCargo(String numberCargo) {
        this.numberCargo = numberCargo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
