/*
 * Key names for values kept in shared preferences; DDAlerts reads CustId for its default alert
 * title.
 */
package logistics.saasbackend.utils;

public interface PrefConstants {

    String CustId = "CustId";
    String RoleId = "RoleId";
    String branchcode="branchcode";
    String Name="Name";
    String EMAIL = "Email";

}
