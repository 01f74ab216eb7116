package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Holds the cargo list of GetCargo; Cargo extends it as BookingItem extends BookingData.
 */
public class CargoData {

    @SerializedName("Cargo")
    @Expose
    private List<Cargo> cargo = null;

    public List<Cargo> getCargo() {
        return cargo;
    }

    public void setCargo(List<Cargo> cargo) {
        this.cargo = cargo;
    }

}
