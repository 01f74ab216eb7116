package logistics.saasbackend.utils;

import android.util.Log;

public class StringUtills {
    /**
     * Each non-null arg fills the next "~" in order, and a null arg consumes no placeholder. For
     * example, "a/~/b/~" with {"1","2"} gives "a/1/b/2", but {null,"2"} gives "a/2/b/~".
     * An arg is inserted literally, so "$" and "\" in it are kept as given.
     */
    public static String getUrlString(String baseUrl, String[] args){
        String finalString = baseUrl;
        for(int i = 0; i< args.length; i++){
            if(args[i]!=null){
                finalString = finalString.replaceFirst("~",  java.util.regex.Matcher.quoteReplacement(args[i]));
            }
            Log.i("string",baseUrl.indexOf("~")+finalString);
        }
        return finalString;
    }


    /**
     * The default locale may use a comma as the decimal separator.
     */
    public static String formatDecimal(float number){
        return String.format("%.2f", number);
    }

    public static String formatDecimal(double number){
        return String.format("%.2f", number);
    }

    /**
     * Non-digits are stripped, so "555.123.4567" becomes "(555) 123-4567". Three digits or fewer
     * return the input unchanged. A null number throws.
     */
    public static String formatMobileNo(String number){
        String formatedMobileNumber = number;
        number = number.replaceAll("\\D+","");
        if(number.length() > 3){
            String f1 = number.substring(0, 3);
            String f2 = number.substring(3, number.length());
            formatedMobileNumber = "(" + f1 + ") " + f2;
        }
        if(number.length() > 6){
            String f1 = number.substring(0, 3);
            String f2 = number.substring(3, 6);
            String f3 = number.substring(6, number.length());
            formatedMobileNumber = "(" + f1 + ") " + f2+ "-" + f3;
        }
        return formatedMobileNumber;
    }
}
