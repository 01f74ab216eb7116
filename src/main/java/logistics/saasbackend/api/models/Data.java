/*
 * Holds the inhdata list of BookingDetailsModel rows read from JSON, next to two int counters that
 * only their setters change. The counters start at 0 and the list stays null when the key is
 * absent, so callers must check for null before iterating.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The data object of Getinhousenosindetail. The counters are summed by the app, not read.
 */
public class Data {

    @SerializedName("inhdata")
    @Expose
    private List<BookingDetailsModel> inhdata = null;
    private int scanCount;
    private int totalCount;

    public List<BookingDetailsModel> getInhdata() {
        return inhdata;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
