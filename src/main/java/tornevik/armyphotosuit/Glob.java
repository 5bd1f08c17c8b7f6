/*
 * Holds app-wide static values that any class in the package can read or reassign: names, store
 * and policy links, a numeric app ID and a shared list of strings.
 */
package tornevik.armyphotosuit;

import java.util.ArrayList;

public class Glob {
    public static String DEVICE_ID = "";
    public static String Edit_Folder_name = "Army Photo Suit";
    public static String app_name = "Army Photo Suit";
    public static String app_link = "https://play.google.com/store/apps/details?id=tornevik.armyphotosuit&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample%20Developer&hl=en";
    public static String GSM_link = "http://gcm.example/service/storeGCM/sample_app";
    public static String privacy_link = "http://privacy.example/";
    /**
     * Created once when the class loads, so every caller sees and changes the same list.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
    public static int appID = 191;
}
