package logistics.saasbackend.utils;

import android.content.Context;

public class UserUtils {

    /**
     * check user login or not
     *
     * @param context context
     * @return true if logged in else false
     */
    public static boolean isUserLogin(Context context) {
        // A user counts as logged in when a non-empty user id is stored.
        return !SharedPrefUtils.getUserId(context).isEmpty();
    }

    public static boolean isUserlocationpermiss(Context context) {
        // Reads the "isfirstloc" flag; it is false until it has been saved.
        return SharedPrefUtils.getBoolean(context, "isfirstloc", false);
    }

    /**
     * get device token from shared preference
     *
     * @param context context
     * @return token
     */
    public static String getDeviceToken(Context context) {
        // Returns an empty string, not null, when no token is stored.
        return SharedPrefUtils.getString(context, "deviceToken", "");
    }

}
