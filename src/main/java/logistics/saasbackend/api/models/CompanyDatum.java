/*
 * Gson model for one company: its name, domain name, logo string and ID, each read from the key
 * named in its annotation. There are getters only, so reflection alone fills the fields, and an
 * absent key leaves its field null.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyDatum {

    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("DomainName")
    @Expose
    private String domainName;
    @SerializedName("Logo")
    @Expose
    private String logo;
    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    public String getCompanyName() {
        return companyName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompanyID() {
        return companyID;
    }

}
