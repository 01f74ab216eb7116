/*
 * Gson model for the top level of a booking response: Description and ResposeCode text plus a data
 * object. The bookings are reached through getBookingData(), then getBookingItem() for the list
 * read from the Master array, then each item's getDatapack().
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingResponse {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * Null when the data key is absent, so a caller must check it before reading the item list.
     */
    @SerializedName("data")
    @Expose
    private BookingData bookingData;

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The Description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The resposeCode
     */
    public String getResposeCode() {
        return resposeCode;
    }

    /**
     * 
     * @param resposeCode
     *     The ResposeCode
     */
    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    /**
     * 
     * @return
     *     The data
     */
    public BookingData getBookingData() {
        return bookingData;
    }

    /**
     * 
     * @param bookingData
     *     The data
     */
    public void setBookingData(BookingData bookingData) {
        this.bookingData = bookingData;
    }

}
