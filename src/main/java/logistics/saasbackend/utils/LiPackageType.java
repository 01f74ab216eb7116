/*
 * Gson model pairing a package type's id with its name, both kept as strings under the
 * id_packagetype and name_packagetype JSON keys, with plain accessors and no validation.
 */
package logistics.saasbackend.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiPackageType {

    @SerializedName("id_packagetype")
    @Expose
    private String idPackagetype;

    @SerializedName("name_packagetype")
    @Expose
    private String namePackagetype;

    public String getIdPackagetype() {
        return idPackagetype;
    }

    public void setIdPackagetype(String idPackagetype) {
        this.idPackagetype = idPackagetype;
    }

    public String getNamePackagetype() {
        return namePackagetype;
    }

    public void setNamePackagetype(String namePackagetype) {
        this.namePackagetype = namePackagetype;
    }

}
