/*
 * Stores and reads the app's settings and session state in the default SharedPreferences, using
 * one static getter and setter pair per key, and every method takes a Context to open the store
 * itself. Nothing is cached in the class, so a value written by any setter is seen by the next
 * getter from anywhere in the app. Every setter calls commit(), which writes before returning, and
 * each getter falls back to a fixed default when its key has never been written. Doubles are kept
 * as floats, and the four array settings are spread over indexed boolean keys.
 */
package net.elbeno.joyauction.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPreferences {

    static String ZOOM_LEVEL = "ZOOM_LEVEL";//SharedPreferences 해당항목변수

    /**
     * The four array keys are prefixes: element i is stored under the prefix followed by i, so
     * index 3 of the first array lives under SUB1_ARRAY3. These fields are not final, and changing
     * a string leaves values saved under the old key unreachable.
     */
    static String SUB1_ARRAY = "SUB1_ARRAY";//SharedPreferences 해당항목변수
    static String SUB2_ARRAY = "SUB2_ARRAY";//SharedPreferences 해당항목변수
    static String SUB3_ARRAY = "SUB3_ARRAY";//SharedPreferences 해당항목변수
    static String SUB4_ARRAY = "SUB4_ARRAY";//SharedPreferences 해당항목변수
    /**
     * Kept apart from LATITUDE and LONGITUDE, so the recommend location and the location saved by
     * setLocation never overwrite each other.
     */
    static String SUB4_LATITUDE = "SUB4_LATITUDE";
    static String SUB4_LONGITUDE = "SUB4_LONGITUDE";

    static String LATITUDE = "LATITUDE";//SharedPreferences 해당항목변수
    static String LONGITUDE = "LONGITUDE";//SharedPreferences 해당항목변수
    static String LOGINED = "LOGINED";//SharedPreferences 해당항목변수
    static String AUTOLOGINED = "AUTOLOGINED";//SharedPreferences 해당항목변수
    static String WEB_LOGINED = "WEB_LOGINED";//SharedPreferences 해당항목변수

    static String LOGIN_ID = "LOGIN_ID";//SharedPreferences 해당항목변수
    static String BM_CLUB = "BM_CLUB";//SharedPreferences 해당항목변수

    static String REMAIN_DAYS = "REMAIN_DAYS";//SharedPreferences 해당항목변수
    static String CHANGE_DETAILS = "CHANGE_DETAILS";//SharedPreferences 해당항목변수
    static String REPLY_DETAILS = "REPLY_DETAILS";//SharedPreferences 해당항목변수

    static String PERMISSION_CHECK = "PERMISSION_CHECK";//SharedPreferences 해당항목변수

    static String STOPTASK = "STOPTASK";

    /**
     * Writes one key per element, as many as _array.length, in a single commit. The getter reads
     * exactly 8, so elements past index 7 are stored but never read. A shorter array leaves the
     * higher keys with their earlier value or default. A null array throws NullPointerException
     * before anything is written.
     */
    public static void setSub1Array(Context context, boolean[] _array){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        for(int i=0;i< _array.length;i++){
            editor.putBoolean(SUB1_ARRAY + i,_array[i]);
        }
        editor.commit();
    }
    /**
     * Builds a new 8-element array on each call. A key never written reads as true for index 0 and
     * false for the rest, so a first run yields {true, false, false, false, false, false, false,
     * false}.
     */
    public static boolean[] getSub1Array(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean[] _array = new boolean[8];
        for(int i=0;i<8;i++){
            _array[i] = pref.getBoolean(SUB1_ARRAY + i,(i==0)?true:false);
        }
        return _array;
    }
    /**
     * Uses the same scheme as setSub1Array under the SUB2_ARRAY prefix, and getSub2Array also
     * reads 8 entries.
     */
    public static void setSub2Array(Context context, boolean[] _array){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        for(int i=0;i< _array.length;i++){
            editor.putBoolean(SUB2_ARRAY + i,_array[i]);
        }
        editor.commit();
    }
    public static boolean[] getSub2Array(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean[] _array = new boolean[8];
        for(int i=0;i<8;i++){
            _array[i] = pref.getBoolean(SUB2_ARRAY + i,(i==0)?true:false);
        }
        return _array;
    }
    /**
     * Uses the same scheme under SUB3_ARRAY, but getSub3Array reads only 6 entries, so indexes 6
     * and up are written and never read back.
     */
    public static void setSub3Array(Context context, boolean[] _array){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        for(int i=0;i< _array.length;i++){
            editor.putBoolean(SUB3_ARRAY + i,_array[i]);
        }
        editor.commit();
    }
    public static boolean[] getSub3Array(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean[] _array = new boolean[6];
        for(int i=0;i<6;i++){
            _array[i] = pref.getBoolean(SUB3_ARRAY + i,(i==0)?true:false);
        }
        return _array;
    }
    /**
     * Uses the same scheme under SUB4_ARRAY, and getSub4Array reads only 4 entries.
     */
    public static void setSub4Array(Context context, boolean[] _array){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        for(int i=0;i< _array.length;i++){
            editor.putBoolean(SUB4_ARRAY + i,_array[i]);
        }
        editor.commit();
    }
    public static boolean[] getSub4Array(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean[] _array = new boolean[4];
        for(int i=0;i<4;i++){
            // Unlike the other three arrays, the defaults here are true for indexes 1 and 2, so a
            // first run yields {false, true, true, false}.
            _array[i] = pref.getBoolean(SUB4_ARRAY + i,(i==1||i==2)?true:false);
        }
        return _array;
    }
    /**
     * Both coordinates go in one commit, so they are saved together. The cast to float keeps about
     * 7 significant digits. Near 37 the gap between floats is about 0.0000038, and near 127 it is
     * about 0.0000076, so a value read back can differ from the one passed in at the sixth decimal
     * place.
     */
    public static void setRecommendLocation(Context context, double latitude, double longitude){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(SUB4_LATITUDE, (float) latitude);
        editor.putFloat(SUB4_LONGITUDE, (float) longitude);
        editor.commit();
    }
    public static double getRecommendLatitude(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored float is widened back to double on return and keeps its float rounding. The
        // default pair matches the one used by getLatitude and getLongitude.
        return pref.getFloat(SUB4_LATITUDE, 37.494319F);
    }
    public static double getRecommendLongitude(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getFloat(SUB4_LONGITUDE, 127.027210F);
    }
    /**
     * Takes a double but stores a float. getZoomLevel returns that float as is, or 4.0 when it was
     * never set.
     */
    public static void setZoomLevel(Context context, double _zoom){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(ZOOM_LEVEL, (float)_zoom);
        editor.commit();
    }
    public static float getZoomLevel(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getFloat(ZOOM_LEVEL, 4.0F);
    }

    /**
     * Writes the same way as setRecommendLocation, with the same float rounding, but under the
     * LATITUDE and LONGITUDE keys.
     */
    public static void setLocation(Context context, double latitude, double longitude){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(LATITUDE, (float) latitude);
        editor.putFloat(LONGITUDE, (float) longitude);
        editor.commit();
    }

    public static double getLatitude(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getFloat(LATITUDE, 37.494319F);
    }
    public static double getLongitude(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getFloat(LONGITUDE, 127.027210F);
    }

    /**
     * Each of the three login flags reads false until its own setter stores a value. They use
     * separate keys, so setting one never changes the others.
     */
    public static boolean getLogined(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(LOGINED, false);
    }

    public static void setLogined(Context context, boolean _bool){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(LOGINED, _bool);
        editor.commit();
    }

    public static boolean getAutoLogined(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(AUTOLOGINED, false);
    }

    public static void setAutoLogined(Context context, boolean _bool){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(AUTOLOGINED, _bool);
        editor.commit();
    }

    public static boolean getWebLogined(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(WEB_LOGINED, false);
    }

    public static void setWebLogined(Context context, boolean _bool){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(WEB_LOGINED, _bool);
        editor.commit();
    }

    /**
     * Returns the default text while no id has been stored. A caller can't tell that default apart
     * from a stored id with the same text. Passing null to setLoginId removes the key, so the
     * default comes back.
     */
    public static String getLoginId(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(LOGIN_ID, "회원");
    }

    public static void setLoginId(Context context, String _login_id){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(LOGIN_ID, _login_id);
        editor.commit();
    }

    /**
     * The club code, the remaining days and the two details values are kept as strings and each
     * defaults to "0" when unset. Nothing here parses or checks their content.
     */
    public static String getBMClub(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(BM_CLUB, "0");
    }

    public static void setBMClub(Context context, String _clubcode){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BM_CLUB, _clubcode);
        editor.commit();
    }

    public static String getRemaindDays(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(REMAIN_DAYS, "0");
    }

    public static void setRemainDays(Context context, String _days){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(REMAIN_DAYS, _days);
        editor.commit();
    }

    public static String getChangeDetails(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(CHANGE_DETAILS, "0");
    }

    public static void setChangeDetails(Context context, String _details){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(CHANGE_DETAILS, _details);
        editor.commit();
    }

    public static String getReplyDetails(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(REPLY_DETAILS, "0");
    }

    public static void setReplyDetails(Context context, String _details){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(REPLY_DETAILS, _details);
        editor.commit();
    }

    /**
     * Reads false until setFirstPermissionCheck has run once, and true after that. No method in
     * this class writes false back to this key.
     */
    public static boolean isFirstPermissionCheck(Context context)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(PERMISSION_CHECK, false);
    }

    public static void setFirstPermissionCheck(Context context)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PERMISSION_CHECK, true);
        editor.commit();
    }

    /**
     * Reads false from the STOPTASK key until setStopConfirm stores a value.
     */
    public static boolean getStopConfirm(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(STOPTASK, false);
    }

    public static void setStopConfirm(Context context, boolean _stopConfirm){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(STOPTASK, _stopConfirm);
        editor.commit();
    }
}
