/*
 * Gson model for an agent report response: a nested AgentReport plus the Description and
 * ResposeCode text that come with it. Each field has a getter, a setter and a with-method that
 * sets the field and returns this, so values can be chained as new
 * AgentData().withDescription(d).withResposeCode(c).
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgentData {

    @SerializedName("AgentReport")
    @Expose
    private AgentReport agentReport;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Gson matches the key exactly as written, so this spelling must be kept for the field to be
     * filled from JSON.
     */
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;

    /**
     * 
     * @return
     *     The agentReport
     */
    public AgentReport getAgentReport() {
        return agentReport;
    }

    /**
     * 
     * @param agentReport
     *     The AgentReport
     */
    public void setAgentReport(AgentReport agentReport) {
        this.agentReport = agentReport;
    }

    /**
     * Returns the same instance, not a copy, so every call in a chain modifies one object.
     */
    public AgentData withAgentReport(AgentReport agentReport) {
        this.agentReport = agentReport;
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

    public AgentData withDescription(String description) {
        this.description = description;
        return this;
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

    public AgentData withResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
        return this;
    }

}
