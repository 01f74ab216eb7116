/*
 * Holds one package master record that Gson reads from or writes to JSON. Each field maps to the
 * snake_case key in its SerializedName, and Expose marks it for Gson instances built to honor that
 * annotation. Dimensions, maximum weight and volume are boxed Double and idkPkg is a boxed
 * Integer, so a key missing from the JSON leaves null rather than zero. Only plain getters and
 * setters follow, with no checks or conversions.
 */
package logistics.saasbackend.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiPackageMstr {

    /**
     * Unit codes for the dimension and weight values below are kept as plain strings.
     */
    @SerializedName("cd_unit_dim")
    @Expose
    private String cdUnitDim;

    @SerializedName("cd_unit_wt")
    @Expose
    private String cdUnitWt;

    @SerializedName("dim_l_pkg")
    @Expose
    private Double dimLPkg;

    @SerializedName("dim_w_pkg")
    @Expose
    private Double dimWPkg;

    @SerializedName("dim_h_pkg")
    @Expose
    private Double dimHPkg;

    @SerializedName("max_wt_container")
    @Expose
    private Double maxWtContainer;

    /**
     * Two separate identifiers, idk_pkg as a number and id_pkg as a string; neither is derived
     * from the other here.
     */
    @SerializedName("idk_pkg")
    @Expose
    private Integer idkPkg;

    @SerializedName("id_pkg")
    @Expose
    private String idPkg;

    @SerializedName("name_package")
    @Expose
    private String namePackage;

    @SerializedName("status_pkg")
    @Expose
    private String statusPkg;

    @SerializedName("vol_pkg")
    @Expose
    private Double volPkg;

    @SerializedName("pkg_type")
    @Expose
    private String pkgType;

    public String getCdUnitDim() {
        return cdUnitDim;
    }

    public void setCdUnitDim(String cdUnitDim) {
        this.cdUnitDim = cdUnitDim;
    }

    public String getCdUnitWt() {
        return cdUnitWt;
    }

    public void setCdUnitWt(String cdUnitWt) {
        this.cdUnitWt = cdUnitWt;
    }

    /**
     * Numeric getters may return null, so unboxing the result into double or int throws
     * NullPointerException.
     */
    public Double getDimLPkg() {
        return dimLPkg;
    }

    public void setDimLPkg(Double dimLPkg) {
        this.dimLPkg = dimLPkg;
    }

    public Double getDimWPkg() {
        return dimWPkg;
    }

    public void setDimWPkg(Double dimWPkg) {
        this.dimWPkg = dimWPkg;
    }

    public Double getDimHPkg() {
        return dimHPkg;
    }

    public void setDimHPkg(Double dimHPkg) {
        this.dimHPkg = dimHPkg;
    }

    public Double getMaxWtContainer() {
        return maxWtContainer;
    }

    public void setMaxWtContainer(Double maxWtContainer) {
        this.maxWtContainer = maxWtContainer;
    }

    public Integer getIdkPkg() {
        return idkPkg;
    }

    public void setIdkPkg(Integer idkPkg) {
        this.idkPkg = idkPkg;
    }

    public String getIdPkg() {
        return idPkg;
    }

    public void setIdPkg(String idPkg) {
        this.idPkg = idPkg;
    }

    public String getNamePackage() {
        return namePackage;
    }

    public void setNamePackage(String namePackage) {
        this.namePackage = namePackage;
    }

    public String getStatusPkg() {
        return statusPkg;
    }

    public void setStatusPkg(String statusPkg) {
        this.statusPkg = statusPkg;
    }

    public Double getVolPkg() {
        return volPkg;
    }

    public void setVolPkg(Double volPkg) {
        this.volPkg = volPkg;
    }

    public String getPkgType() {
        return pkgType;
    }

    public void setPkgType(String pkgType) {
        this.pkgType = pkgType;
    }

}
