/*
 * Gson model for in-house booking details: PackID, IdAwbInh and a databill list read from JSON,
 * plus scan and total counts kept alongside them.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingDetailsModel {

	@SerializedName("PackID")
	@Expose
	private String packID;
	@SerializedName("IdAwbInh")
	@Expose
	private String idAwbInh;
	@SerializedName("databill")
	@Expose
	private List<Databill> databill = null;

	public String getPackID() {
		return packID;
	}

	public void setPackID(String packID) {
		this.packID = packID;
	}

	public String getIdAwbInh() {
		return idAwbInh;
	}

	public void setIdAwbInh(String idAwbInh) {
		this.idAwbInh = idAwbInh;
	}

	public List<Databill> getDatabill() {
		return databill;
	}

	public void setDatabill(List<Databill> databill) {
		this.databill = databill;
	}

	private int inHouseScanCount, inHouseTotalCount;

	public void setInHouseScanCount(int inHouseScanCount)
	{
		this.inHouseScanCount = inHouseScanCount;
	}
	public int getInHouseScanCount()
	{
		return this.inHouseScanCount;
	}

	public void setInHouseTotalCount(int inHouseTotalCount)
	{
		this.inHouseTotalCount = inHouseTotalCount;
	}
	public int getInHouseTotalCount()
	{
		return this.inHouseTotalCount;
	}

}
