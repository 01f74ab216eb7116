/*
 * Response envelope that Gson fills from a reply carrying a description, a response code and a
 * "data" object, which is parsed as BillformData.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CargoItemDetails {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * The JSON key is "data", but the Java field and its accessors are named billformData. Only
     * this annotation links the two, so it must stay on the field. The field is null when the key
     * is absent.
     */
    @SerializedName("data")
    @Expose
    private BillformData billformData;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResposeCode() {
        return resposeCode;
    }

    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    public BillformData getBillformData() {
        return billformData;
    }

    public void setBillformData(BillformData billformData) {
        this.billformData = billformData;
    }

}
