/*
 * Checks input strings against fixed patterns; matches() means each pattern must cover the whole
 * string, not just part of it.
 */
package logistics.saasbackend.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

public class InputValidation {

    // a user name: letters, digits and . _ @ -
    public static final Pattern USER_PATTERN = Pattern.compile("[A-Za-z0-9._@-]{2,50}");
    /**
     * 4 to 30 characters, none of them whitespace.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("\\S{4,30}");
    /**
     * 10 to 15 ASCII digits; a leading + or any space fails.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("\\d{10,15}");

    public static boolean isValidUser(String user) {
        return USER_PATTERN.matcher(user).matches();
    }

    public static boolean isValidPassword(String password) {
        return PASSWORD_PATTERN.matcher(password).matches();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidMobileNo(String mobileNo) {
        return MOBILE_PATTERN.matcher(mobileNo).matches();
    }
}
