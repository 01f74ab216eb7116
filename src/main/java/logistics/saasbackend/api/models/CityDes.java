/*
 * Response envelope holding a description, a response code and a Data object under "data".
 * Alongside the plain setters, it offers chaining with* methods.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityDes {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Makes the same assignment as the setter but returns this, so calls can chain. For example,
     * new CityDes().withDescription(d).withResposeCode(c).withData(x) fills all three fields in
     * one expression.
     */
    public CityDes withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getResposeCode() {
        return resposeCode;
    }

    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    public CityDes withResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
        return this;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Stores the given object itself, so later changes a caller makes to that Data are visible
     * through getData.
     */
    public CityDes withData(Data data) {
        this.data = data;
        return this;
    }

}
