/*
 * Models one pick/pack master record from JSON: hubs, route, units, status and the nested datainh
 * entries, plus two counters that carry no mapping annotation. getId turns the text id into a
 * number through AppUtils. getMax returns a field that starts at 1000, and getPosition always
 * returns 0.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import logistics.saasbackend.utils.AppUtils;

public class PickingMaster {
    public String getDestinationHub() {
        return destinationHub;
    }

    public void setDestinationHub(String destinationHub) {
        this.destinationHub = destinationHub;
    }

    @SerializedName("DestinationHub")
    @Expose
    private String destinationHub;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("Dimunits")
    @Expose
    private String dimunits;
    @SerializedName("Wtunits")
    @Expose
    private String wtunits;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Destination")
    @Expose
    private String destination;
    @SerializedName("IdPickPack")
    @Expose
    private String idPickPack;
    /**
     * The key is spelled ShimentType; the annotation must keep that spelling or the value will not
     * be read.
     */
    @SerializedName("ShimentType")
    @Expose
    private String shimentType;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Null when datainh is missing, so callers must check it before iterating.
     */
    @SerializedName("datainh")
    @Expose
    private List<Datainh> datainh = null;

    public String getDimunits() {
        return dimunits;
    }

    public void setDimunits(String dimunits) {
        this.dimunits = dimunits;
    }

    public String getWtunits() {
        return wtunits;
    }

    public void setWtunits(String wtunits) {
        this.wtunits = wtunits;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getIdPickPack() {
        return idPickPack;
    }

    public void setIdPickPack(String idPickPack) {
        this.idPickPack = idPickPack;
    }

    public String getShimentType() {
        return shimentType;
    }

    public void setShimentType(String shimentType) {
        this.shimentType = shimentType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Datainh> getDatainh() {
        return datainh;
    }

    public void setDatainh(List<Datainh> datainh) {
        this.datainh = datainh;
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

    // Numeric part of the pick/pack id
    public long getId(){
        // Removes every run of non-digits and joins the digit groups before parsing, so "PK-12/7"
        // becomes "127"; a null idPickPack throws NullPointerException here.
        return AppUtils.parseLong(idPickPack.replaceAll("\\D+",""));
    }

    private int max = 1000;

    public int getMax() {
        return max;
    }

    /**
     * Always returns 0, whatever the record holds.
     */
    public int getPosition() {
        return 0;
    }
}
