/*
 * Gson model for the nested report object inside AgentData: six result sections, each its own
 * model type, together with a Description and a ResposeCode string. Gson fills each field from the
 * key in its SerializedName annotation and leaves it null when that key is missing, so a caller
 * reading a section such as getCustomerResult() must check for null first. Every field has a
 * getter, a setter, and a with-method that assigns and returns this, which lets a report be built
 * in one chained expression.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgentReport {

    /**
     * Key strings must match the JSON exactly, case included; Gson does no loose matching, so a
     * renamed key leaves the field null without any error.
     */
    @SerializedName("CurrentMonthInvoiceDetailsResult")
    @Expose
    private CurrentMonthInvoiceDetailsResult currentMonthInvoiceDetailsResult;
    @SerializedName("CustomerResult")
    @Expose
    private CustomerResult customerResult;
    @SerializedName("DeliveryByDestinationResult")
    @Expose
    private DeliveryByDestinationResult deliveryByDestinationResult;
    /**
     * This Description and the ResposeCode below are separate from the same-named fields on
     * AgentData; Gson fills each pair only from its own level of the JSON, so the two levels may
     * hold different values.
     */
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    @SerializedName("RevenuePichartResult")
    @Expose
    private RevenuePichartResult revenuePichartResult;
    @SerializedName("ShipmentstatusResult")
    @Expose
    private ShipmentstatusResult shipmentstatusResult;
    @SerializedName("TotalRevenueResult")
    @Expose
    private TotalRevenueResult totalRevenueResult;

    /**
     * 
     * @return
     *     The currentMonthInvoiceDetailsResult
     */
    public CurrentMonthInvoiceDetailsResult getCurrentMonthInvoiceDetailsResult() {
        // Returns the stored reference, not a copy, so changes made to the returned object are
        // seen through this report too.
        return currentMonthInvoiceDetailsResult;
    }

    /**
     * 
     * @param currentMonthInvoiceDetailsResult
     *     The CurrentMonthInvoiceDetailsResult
     */
    public void setCurrentMonthInvoiceDetailsResult(CurrentMonthInvoiceDetailsResult currentMonthInvoiceDetailsResult) {
        // Setters store whatever they are given; null is accepted and simply clears the section.
        this.currentMonthInvoiceDetailsResult = currentMonthInvoiceDetailsResult;
    }

    /**
     * Assigns and returns this same instance, so calls chain, e.g. new
     * AgentReport().withCustomerResult(c).withTotalRevenueResult(t) yields one report with both
     * sections set and the rest null.
     */
    public AgentReport withCurrentMonthInvoiceDetailsResult(CurrentMonthInvoiceDetailsResult currentMonthInvoiceDetailsResult) {
        this.currentMonthInvoiceDetailsResult = currentMonthInvoiceDetailsResult;
        return this;
    }

    /**
     * 
     * @return
     *     The customerResult
     */
    public CustomerResult getCustomerResult() {
        return customerResult;
    }

    /**
     * 
     * @param customerResult
     *     The CustomerResult
     */
    public void setCustomerResult(CustomerResult customerResult) {
        this.customerResult = customerResult;
    }

    public AgentReport withCustomerResult(CustomerResult customerResult) {
        this.customerResult = customerResult;
        return this;
    }

    /**
     * 
     * @return
     *     The deliveryByDestinationResult
     */
    public DeliveryByDestinationResult getDeliveryByDestinationResult() {
        return deliveryByDestinationResult;
    }

    /**
     * 
     * @param deliveryByDestinationResult
     *     The DeliveryByDestinationResult
     */
    public void setDeliveryByDestinationResult(DeliveryByDestinationResult deliveryByDestinationResult) {
        this.deliveryByDestinationResult = deliveryByDestinationResult;
    }

    public AgentReport withDeliveryByDestinationResult(DeliveryByDestinationResult deliveryByDestinationResult) {
        this.deliveryByDestinationResult = deliveryByDestinationResult;
        return this;
    }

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

    public AgentReport withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * 
     * @return
     *     The resposeCode
     */
    public Object getResposeCode() {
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

    public AgentReport withResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
        return this;
    }

    /**
     * 
     * @return
     *     The revenuePichartResult
     */
    public RevenuePichartResult getRevenuePichartResult() {
        return revenuePichartResult;
    }

    /**
     * 
     * @param revenuePichartResult
     *     The RevenuePichartResult
     */
    public void setRevenuePichartResult(RevenuePichartResult revenuePichartResult) {
        this.revenuePichartResult = revenuePichartResult;
    }

    public AgentReport withRevenuePichartResult(RevenuePichartResult revenuePichartResult) {
        this.revenuePichartResult = revenuePichartResult;
        return this;
    }

    /**
     * 
     * @return
     *     The shipmentstatusResult
     */
    public ShipmentstatusResult getShipmentstatusResult() {
        return shipmentstatusResult;
    }

    /**
     * 
     * @param shipmentstatusResult
     *     The ShipmentstatusResult
     */
    public void setShipmentstatusResult(ShipmentstatusResult shipmentstatusResult) {
        this.shipmentstatusResult = shipmentstatusResult;
    }

    public AgentReport withShipmentstatusResult(ShipmentstatusResult shipmentstatusResult) {
        this.shipmentstatusResult = shipmentstatusResult;
        return this;
    }

    /**
     * 
     * @return
     *     The totalRevenueResult
     */
    public TotalRevenueResult getTotalRevenueResult() {
        return totalRevenueResult;
    }

    /**
     * 
     * @param totalRevenueResult
     *     The TotalRevenueResult
     */
    public void setTotalRevenueResult(TotalRevenueResult totalRevenueResult) {
        this.totalRevenueResult = totalRevenueResult;
    }

    /**
     * Last of the with-methods; like the others it does no check, so a null argument clears the
     * section and still returns this.
     */
    public AgentReport withTotalRevenueResult(TotalRevenueResult totalRevenueResult) {
        this.totalRevenueResult = totalRevenueResult;
        return this;
    }

}
