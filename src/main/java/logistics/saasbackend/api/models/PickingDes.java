/*
 * Models a response envelope holding a description, a response code and a Data payload, each
 * filled by Gson from its JSON key.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickingDes {
    @SerializedName("Description")
    @Expose
    private String description;

    /**
     * The key is spelled ResposeCode and the value is a string, so checking a code means comparing
     * text.
     */
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;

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
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
