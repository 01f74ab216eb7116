/*
 * Holds the "data" payload of a Repack response: three lists of package master, package type and
 * packing list entries, and one package container string. Every field starts as null, so a key
 * missing from the JSON leaves its getter returning null rather than an empty list.
 */
package logistics.saasbackend.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepackData {

    @SerializedName("liPackageMstr")
    @Expose
    private List<LiPackageMstr> liPackageMstr = null;
    @SerializedName("liPackageType")
    @Expose
    private List<LiPackageType> liPackageType = null;
    @SerializedName("liPackingList")
    @Expose
    private List<LiPackingList> liPackingList = null;

    /**
     * This is the only field mapped from a snake_case key; the annotation alone links the JSON
     * name "package_container" to the camel-case Java name.
     */
    @SerializedName("package_container")
    @Expose
    private String packageContainer = null;

    /**
     * Returns the list exactly as Gson filled it, so callers must handle null when the key was
     * absent.
     */
    public List<LiPackageMstr> getLiPackageMstr() {
        return liPackageMstr;
    }

    public void setLiPackageMstr(List<LiPackageMstr> liPackageMstr) {
        this.liPackageMstr = liPackageMstr;
    }

    public List<LiPackageType> getLiPackageType() {
        return liPackageType;
    }

    public void setLiPackageType(List<LiPackageType> liPackageType) {
        this.liPackageType = liPackageType;
    }

    public List<LiPackingList> getLiPackingList() {
        return liPackingList;
    }

    public void setLiPackingList(List<LiPackingList> liPackingList) {
        this.liPackingList = liPackingList;
    }

    public String getPackageContainer() {
        return packageContainer;
    }

    public void setPackageContainer(String packageContainer) {
        this.packageContainer = packageContainer;
    }

}
