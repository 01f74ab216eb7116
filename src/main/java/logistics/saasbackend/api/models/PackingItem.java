/*
 * Extends BookingItem with a pack id and a list of in-house booking items that Gson reads from the
 * datainh key.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackingItem extends BookingItem {
    public String getIdPack() {
        return idPack;
    }

    public void setIdPack(String idPack) {
        this.idPack = idPack;
    }

    public List<BookingInHouseItem> getBookingInHouseItem() {
        return bookingInHouseItem;
    }

    public void setBookingInHouseItem(List<BookingInHouseItem> bookingInHouseItem) {
        this.bookingInHouseItem = bookingInHouseItem;
    }

    @SerializedName("IdPack")
    @Expose
    private String idPack;
    /**
     * Starts null, so a payload without datainh leaves getBookingInHouseItem returning null rather
     * than an empty list.
     */
    @SerializedName("datainh")
    @Expose
    private List<BookingInHouseItem> bookingInHouseItem = null;
}
