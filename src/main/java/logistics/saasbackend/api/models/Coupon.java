/*
 * Response envelope whose "data" object is parsed as ReceiveData, alongside a description and a
 * response code.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * The "data" key maps to a ReceiveData object; the field stays null when the key is missing or
     * its JSON value is null.
     */
    @SerializedName("data")
    @Expose
    private ReceiveData data;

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

    public ReceiveData getData() {
        return data;
    }

    public void setData(ReceiveData data) {
        this.data = data;
    }

}
