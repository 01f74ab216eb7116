/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, for storing and reading strings,
 * ints and booleans by key. Every write goes through a putData overload that commits
 * synchronously, so the value is on disk when the call returns and any later read sees it. The
 * named getters read fixed keys and return an empty string when that key was never written.
 */
package logistics.saasbackend.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    /**
     * Public and not final, so reassigning it makes all later reads and writes use a different
     * preferences file.
     */
    public static String PREF_NAME = "PelhamData";

    public static SharedPreferences getSharedPref(Context context){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putData(Context context, String key, String value){
        SharedPreferences prefs = getSharedPref(context);
        SharedPreferences.Editor editor = prefs.edit();
        // commit() writes on the calling thread and blocks until the file is saved, unlike
        // apply().
        editor.putString(key, value).commit();
    }


    /**
     * Reads the key "CustId"; getUserId reads the separate key "CustomerId", so the two can return
     * different values.
     */
    public static String getCustomerId(Context context){
        return getString(context, "CustId", "");
    }
    public static String getDeviceToken(Context context){
        return getString(context, "deviceToken", "");
    }

    public static String getBranchCode(Context context){
        return getString(context, "branchcode", "");
    }

    public static String getUserId(Context context){
        return getString(context, "CustomerId", "");
    }
    public static String getLatitude(Context context){
        return getString(context, "Latitude", "");
    }
    public static String getLongitude(Context context){
        return getString(context, "Longitude", "");
    }
    public static String getUserEmail(Context context){
        return getString(context, "Email", "");
    }
    public static String getUserRole(Context context){
        return getString(context, "RoleId", "");
    }
    public static String getName(Context context){
        return getString(context, "Name", "");
    }

    /**
     * Only getInt reads this back; reading an int entry through getString throws
     * ClassCastException.
     */
    public static void putData(Context context, String key, int value){
        SharedPreferences prefs = getSharedPref(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value).commit();
    }

    public static void putData(Context context, String key, boolean value){
        SharedPreferences prefs = getSharedPref(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value).commit();
    }

    /**
     * Throws ClassCastException if the key was stored with putData's int or boolean overload.
     */
    public static String getString(Context context, String key, String defValue){
        return getSharedPref(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue){
        return getSharedPref(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue){
        return getSharedPref(context).getInt(key, defValue);
    }

}
