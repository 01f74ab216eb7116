/*
 * Wraps a response that carries a Description, a ResposeCode string and one MapData object under
 * the data key, all mapped by Gson.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverMapRoutes {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * A single object, not a list, and null when the response has no data key.
     */
    @SerializedName("data")
    @Expose
    private MapData data;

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

    public MapData getData() {
        return data;
    }

    public void setData(MapData data) {
        this.data = data;
    }




}
