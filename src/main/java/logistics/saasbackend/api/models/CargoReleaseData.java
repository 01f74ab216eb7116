/*
 * Gson-mapped payload for a cargo release. It holds the cargo number plus lists of bill form
 * entries, carrier entries and driver entries, each bound to its own JSON key. Driverdatum is
 * imported from the parent api package, while the other element types come from this package.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import logistics.saasbackend.api.Driverdatum;

public class CargoReleaseData {

    /**
     * Each of the three lists starts null. A key present with [] yields an empty list, but an
     * absent key leaves null, so callers must handle both cases.
     */
    @SerializedName("BillFormdata")
    @Expose
    private List<BillFormdatum> billFormdata = null;
    @SerializedName("CargoNo")
    @Expose
    private String cargoNo;
    @SerializedName("Carrierdata")
    @Expose
    private List<Carrierdatum> carrierdata = null;

    @SerializedName("Driverdata")
    @Expose
    private List<Driverdatum> driverdata = null;

    public List<Driverdatum> getDriverdata() {
        return driverdata;
    }

    public void setDriverdata(List<Driverdatum> driverdata) {
        this.driverdata = driverdata;
    }

    public List<BillFormdatum> getBillFormdata() {
        return billFormdata;
    }

    public void setBillFormdata(List<BillFormdatum> billFormdata) {
        this.billFormdata = billFormdata;
    }

    public String getCargoNo() {
        return cargoNo;
    }

    public void setCargoNo(String cargoNo) {
        this.cargoNo = cargoNo;
    }

    public List<Carrierdatum> getCarrierdata() {
        return carrierdata;
    }

    public void setCarrierdata(List<Carrierdatum> carrierdata) {
        this.carrierdata = carrierdata;
    }

}
