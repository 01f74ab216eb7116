/*
 * Gson model for one entry of the Master array in BookingData, holding a datapack list of
 * PackingItem, the IdAwbMstr string, loaded and picked numbers, a date and a status. It extends
 * BookingData, so each item also carries an inherited Master list that is filled only if the
 * item's own JSON has that key. Besides the JSON fields it keeps two booking counts set through
 * setters and derives a numeric id from idAwbMstr.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import logistics.saasbackend.utils.AppUtils;

public class BookingItem extends BookingData{

    @SerializedName("datapack")
    @Expose
    private List<PackingItem> datapack = null;
    /**
     * Starts as an empty string so getId does not fail when the key is missing; a JSON null or
     * setIdAwbMstr(null) removes that default.
     */
    @SerializedName("IdAwbMstr")
    @Expose
    private String idAwbMstr = "";
    /**
     * Primitive int, so a missing key leaves 0 rather than null.
     */
    @SerializedName("Loaded")
    @Expose
    private int loaded;
    @SerializedName("picked")
    @Expose
    private int picked;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * 
     * @return
     *     The datapack
     */
    public List<PackingItem> getDatapack() {
        return datapack;
    }

    /**
     * 
     * @param datapack
     *     The datapack
     */
    public void setDatapack(List<PackingItem> datapack) {
        this.datapack = datapack;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private int totalBookingCount;
    private int totalBookingScanCount;

    public int getTotalBookingCount() {
        return totalBookingCount;
    }

    public void setTotalBookingCount(int totalBookingCount) {
        this.totalBookingCount = totalBookingCount;
    }

    public int getTotalBookingScanCount() {
        return totalBookingScanCount;
    }

    public void setTotalBookingScanCount(int totalBookingScanCount) {
        this.totalBookingScanCount = totalBookingScanCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 
     * @return
     *     The idAwbMstr
     */
    public String getIdAwbMstr() {
        return idAwbMstr;
    }

    /**
     * 
     * @param idAwbMstr
     *     The IdAwbMstr
     */
    public void setIdAwbMstr(String idAwbMstr) {
        this.idAwbMstr = idAwbMstr;
    }

    public int getLoaded() {
        return loaded;
    }

    /**
     * Takes an Integer and unboxes it, so passing null throws NullPointerException.
     */
    public void setLoaded(Integer loaded) {
        this.loaded = loaded;
    }

    public int getPicked() {
        return picked;
    }

    public void setPicked(int picked) {
        this.picked = picked;
    }

    /**
     * String conversion yields idAwbMstr unchanged, so printing an item shows that raw value.
     */
    public String toString() {
        return idAwbMstr;
    }

    public long getId() {
        // Removes every run of non-digits before parsing, so a value such as AB-12/34 becomes
        // 1234.
        return AppUtils.parseLong(idAwbMstr.replaceAll("\\D+", ""));
    }

    public int getMax() {
        return max;
    }

    /**
     * Set once and never reassigned, so getMax returns 1000 for every item.
     */
    private int max = 1000;

    public int getPosition() {
        // Ignores all state and returns 0 for every item.
        return 0;
    }

}
