/*
 * Extends PackingItem with an IdAwbInh string, an IdBills list mapped to BookingWareHouseItem
 * entries, and two counts.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingInHouseItem extends PackingItem {

	@SerializedName("IdAwbInh")
	@Expose
	private String idAwbInh;
	@SerializedName("IdBills")
	@Expose
	private List<BookingWareHouseItem> bookingWareHouseItem = null;
	/**
	 * Not annotated, so they start at 0; they are reached through getTotalInhouseCount and
	 * getTotalInhouseScanCount, whose names differ from the fields.
	 */
	private int totalCount;
	private int scanCount;

	public int getTotalInhouseCount() {
		return totalCount;
	}

	public void setTotalInhouseCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalInhouseScanCount() {
		return scanCount;
	}

	public void setTotalInhouseScanCount(int scanCount) {
		this.scanCount = scanCount;
	}

	public String getIdAwbInh() {
		return idAwbInh;
	}

	public void setIdAwbInh(String idAwbInh) {
		this.idAwbInh = idAwbInh;
	}

	public List<BookingWareHouseItem> getBookingWareHouseItem() {
		return bookingWareHouseItem;
	}

	public void setBookingWareHouseItem(List<BookingWareHouseItem> bookingWareHouseItem) {
		this.bookingWareHouseItem = bookingWareHouseItem;
	}

}
