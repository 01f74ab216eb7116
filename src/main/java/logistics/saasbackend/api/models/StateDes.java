/*
 * Wraps a response whose data key holds a StateData, next to a description and a ResposeCode
 * string. Gson fills all three, and the accessors pass them through unchanged.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateDes {
    /**
     * Null when the response has no data key; reaching the list through getData().getStateData()
     * needs a null check at both levels.
     */
    @SerializedName("data")
    @Expose
    private StateData data;

    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    @SerializedName("Description")
    @Expose
    private String description;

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

    public StateData getData() {
        return data;
    }

    public void setData(StateData data) {
        this.data = data;
    }

}
