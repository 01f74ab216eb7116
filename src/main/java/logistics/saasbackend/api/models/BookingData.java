/*
 * Gson model for the data object of BookingResponse; its JSON array Master becomes the bookingItem
 * list, which is null when the key is absent.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingData {

    @SerializedName("Master")
    @Expose
    private List<BookingItem> bookingItem = null;

    public List<BookingItem> getBookingItem() {
        return bookingItem;
    }

    public void setBookingItem(List<BookingItem> bookingItem) {
        this.bookingItem = bookingItem;
    }

}
