/*
 * Wraps the Master array of a picking response as PickingMaster objects; the list stays null when
 * the key is absent, so check it before iterating.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickingData {

    @SerializedName("Master")
    @Expose
    private List<PickingMaster> master = null;

    public List<PickingMaster> getMaster() {
        return master;
    }

    public void setMaster(List<PickingMaster> master) {
        this.master = master;
    }

}
