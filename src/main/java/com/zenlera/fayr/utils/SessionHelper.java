/*
 * Keeps the signed-in session and a set of app flags in the application's SharedPreferences,
 * fetched through FayrApplication.getSharedPreferences() on each call. The auth token, user id and
 * partner id are also cached in fields of the single shared instance. The getters read that cache
 * first and fall back to the stored string, while saveAuthToken and the clear methods update cache
 * and storage together. Flags are stored as marker strings, booleans or ints, and lists of
 * occupations, private notes and articles are stored as Gson JSON under fixed keys. Methods with a
 * null check return early or a default when preferences are unavailable; the others call them
 * directly.
 */
package com.zenlera.fayr.utils;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zenlera.fayr.models.Article;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.modules.FayrApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class SessionHelper {

    /**
     * Created eagerly, and the private constructor keeps callers on getInstance, so the cached id
     * fields below are shared across the whole app.
     */
    private static SessionHelper ourInstance = new SessionHelper();
    private static final String TAG = "LWC_SessionHelper";
    /**
     * In-memory copies of the stored values. Null means not loaded yet or cleared, so each getter
     * retries the stored value on every call while its field stays null.
     */
    private String authToken = null;
    private String userId = null;
    private String partnerId = null;


    public static SessionHelper getInstance() {
        return ourInstance;
    }

    private SessionHelper() {
    }

    /**
     * Returns the cached token, or loads it from the FayrAuthToken key on first use. It returns
     * null when nothing is stored or preferences are unavailable.
     */
    @Nullable
    public String getAuthToken(){
        if(authToken != null){
            return authToken;
        }else{
            retriveSavedAuthToken();
            return authToken;
        }
    }

    @Nullable
    public String getUserId(){
        if(userId != null){
            return userId;
        }else{
            retriveSavedUserId();
            return userId;
        }
    }

    /**
     * No method in this class writes FayrPartnerId; the key is only read here and removed by
     * clearUserData.
     */
    @Nullable
    public String getPartnerId(){
        if(partnerId != null){
            return partnerId;
        }else{
            retriveSavedPartnerId();
            return partnerId;
        }
    }

    /**
     * Each retrive method assigns its field only when preferences exist and otherwise leaves it
     * null, so the matching getter then returns null.
     */
    private void retriveSavedUserId(){
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        userId = sharedPreferences.getString("FayrUserId",null);
    }

    private void retriveSavedPartnerId(){
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        partnerId = sharedPreferences.getString("FayrPartnerId",null);
    }

    private void retriveSavedAuthToken(){
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        authToken = sharedPreferences.getString("FayrAuthToken",null);
    }

    /**
     * The cache is set before the null check, so the getters return the new values even when
     * preferences are null and nothing is persisted. commit writes synchronously, so the token is
     * on disk before the method returns.
     */
    public void saveAuthToken(String authToken, String userId){
        this.authToken = authToken;
        this.userId=userId;
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("FayrAuthToken",this.authToken);
        editor.putString("FayrUserId",this.userId);
        Log.d(TAG, "SessionHelperONLogin  " + userId);
        editor.commit();
    }




    /**
     * Stores a marker string under userNew; no method in this class reads that key.
     */
    public void saveUserNew() {
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userNew" ,"userNew");
        editor.apply();
    }

    public void setFirstTimeParenting() {
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("firstTimeParenting" ,"firstTimeParenting");
        editor.apply();
    }


    /**
     * Yields true both when the key is absent and when it holds the marker written by
     * setFirstTimeParenting, and also when preferences are null. Only another value, such as the
     * firstTimeNotParenting string written by removeisFirstTimeParenting, gives false.
     */
    public boolean isFirstTimeParenting() {
        boolean isNewUser = true;
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences != null){
            String  isNew = sharedPreferences.getString("firstTimeParenting" ,null);
            if (isNew == null){
                    isNewUser = true;
            }else if (isNew.equals("firstTimeParenting")){
                isNewUser = true;
            }else if (isNew != null){
                isNewUser = false;
            }

        }
        return isNewUser;
    }

    /**
     * Returns false only when the blogAlarmManagerActive marker written by
     * setBlogAlaramManagerActive is stored. An absent key, any other value or null preferences all
     * give true.
     */
    public boolean isBlogAlaramManagerSetup() {
        boolean isBlogSetup = true;
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences != null){
            String  isNew = sharedPreferences.getString("blogAlarmManagerActive" ,null);
            if (isNew != null){
                if (isNew.equals("blogAlarmManagerActive")){
                    isBlogSetup = false;
                }else if (isNew != null){
                    isBlogSetup =true;
                }
            }
        }
        return isBlogSetup;
    }

    public void setBlogAlaramManagerActive() {
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("blogAlarmManagerActive" ,"blogAlarmManagerActive");
        editor.apply();
    }
    /**
     * Returns -1 when preferences are null or openingdate was never stored; no method here writes
     * that key.
     */
    public long getOpeningDate(){
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return -1;
        return sharedPreferences.getLong("openingdate",-1);
    }

    /**
     * Writes a different value instead of removing the key, because isFirstTimeParenting treats a
     * missing key as true.
     */
    public void removeisFirstTimeParenting() {
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("firstTimeParenting", "firstTimeNotParenting");
        editor.apply();
    }



    /**
     * Clears only the token; the user id and partner id stay cached and stored.
     */
    public void clearAuthToken(){
        authToken = null;
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("FayrAuthToken");
        editor.apply();
    }

    /**
     * Resets all three cached fields before wiping storage, so the getters cannot serve old values
     * from memory afterwards.
     */
    public void clearUserData(){
        authToken = null;
        userId = null;
        partnerId = null;
        clearAuthToken();
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("FayrAuthToken");
        editor.remove("FayrUserId");
        editor.remove("FayrPartnerId");
        editor.remove("reportchecked");
        editor.remove("privateNote");
        // clear() drops every key in this preferences file, not only the ones removed above, so
        // language, notification, appOpened and the stored lists also return to their defaults.
        editor.clear().commit();
        editor.apply();
    }

    /**
     * Stores a boolean under a key chosen by the caller, so each whichActivity string gets its own
     * flag. The string must differ from the other keys used here, such as language, or the two
     * values overwrite each other.
     */
    public void onBackButtonPressed(final String whichActivity, boolean disableBackButton) {
        SharedPreferences sharedPreferences;
        sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(whichActivity,disableBackButton);
        editor.apply();
    }

    public boolean isBackButtonPressed(final String whichActivity) {
        SharedPreferences sharedPreferences;
        sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean(whichActivity,false);

    }

    /**
     * Returns false for a null list without writing anything. Otherwise it stores the Gson JSON
     * and returns commit's result, which is true when the write reached storage.
     */
    public Boolean saveCalendarOccupations(List<Occupation> occs) {
        Gson gson = new Gson();
        Boolean result = false;

        if(occs == null){
            return result;
        }

        return FayrApplication.getSharedPreferences().edit()
                .putString("CalendarOccupation", gson.toJson(occs)).commit();
    }

    /**
     * Reads back the JSON stored by saveCalendarOccupations. Gson returns null for the empty
     * default, so callers get null rather than an empty list when nothing was saved. The TypeToken
     * keeps the generic type so that items deserialize as Occupation.
     */
    public List<Occupation> loadCalendarOccupation() {
        String occupJson = FayrApplication.getSharedPreferences().getString("CalendarOccupation","");
        Type listType = new TypeToken<List<Occupation>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(occupJson, listType);
    }

    /**
     * Follows the same pattern for the privateNote key written by savePrivateNote, and returns
     * null when nothing is stored.
     */
    public ArrayList<PrivateNote> loadAllPrivateNote() {
        String occupJson = FayrApplication.getSharedPreferences().getString("privateNote","");
        Type listType = new TypeToken<ArrayList<PrivateNote>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(occupJson, listType);
    }

    public Boolean savePrivateNote(List<PrivateNote> pnotes) {
        Gson gson = new Gson();
        Boolean result = false;

        if(pnotes == null){
            return result;
        }

        return FayrApplication.getSharedPreferences().edit()
                .putString("privateNote", gson.toJson(pnotes)).commit();
    }

    /**
     * Stored under rssFeedArticals; no loader for that key appears in this class.
     */
    public Boolean saveRssFeedArticall(List<Article> posts) {
        Gson gson = new Gson();
        Boolean result = false;

        if(posts == null){
            return result;
        }

        return FayrApplication.getSharedPreferences().edit()
                .putString("rssFeedArticals", gson.toJson(posts)).commit();
    }

    /**
     * Stores the start of the current month in the default time zone as an ISO string; for
     * example, a call on day 17 at 15:42 stores day 1 at 00:00:00.000. Any exception, including
     * one caused by null preferences, is swallowed and nothing is stored.
     */
    public void saveTimeReportChecked() {
        try {
            DateTime  myDate = DateTime.now().withDayOfMonth(1).withHourOfDay(0)
                    .withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            FayrApplication.getSharedPreferences().edit()
                    .putString("reporttime", myDate.toString()).apply();
        }catch (Exception ex){}
    }

    /**
     * Parses the string saved by saveTimeReportChecked. It returns null when that string is empty
     * or unparseable, or when preferences are null.
     */
    public DateTime getLastTimeMyReport(){
        DateTime reportDateTime = null;
        try {
            String date = FayrApplication.getSharedPreferences().getString("reporttime", "");
            if(!date.isEmpty()){
                reportDateTime = new DateTime(date);
            }

        }catch (Exception ex){ }
        return reportDateTime;
    }

    /**
     * Defaults to en when no language has been stored.
     */
    public String getLanguage(){
       String string = FayrApplication.getSharedPreferences().getString("language",
               "en");
        return string;
    }

    public void setLanguage(final String language){
        SharedPreferences prefs = FayrApplication.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", language);
        editor.commit();
    }

    public void userNameUpdate(final boolean success)
    {
        SharedPreferences prefs = FayrApplication.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("userNameUpdated",success);
        editor.commit();
    }
    /**
     * Overwrites the count with the value passed in, so callers compute the new count themselves;
     * appOpened returns 0 until the first write.
     */
    public void setAppOpened(int appOpened) {
        SharedPreferences sharedPreferences = FayrApplication.getSharedPreferences();
        if(sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("appOpened", (appOpened));
        editor.apply();
    }

    public boolean isUserNameUpdated(){
         return FayrApplication.getSharedPreferences().getBoolean("userNameUpdated",false);
    }

    /**
     * Notifications count as enabled until enableNotification stores false.
     */
    public boolean isNotificationEnabled(){
        return FayrApplication.getSharedPreferences().getBoolean("isNotificationEnabled",true);
    }

    public int appOpened(){
        return FayrApplication.getSharedPreferences().getInt("appOpened",0);
    }

    public void enableNotification(final boolean isEnabled){
        SharedPreferences prefs = FayrApplication.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isNotificationEnabled",isEnabled);
        editor.commit();
    }

    /**
     * Returns commit's result for the setUpAlarm flag; no method here reads that key.
     */
    public Boolean savesetUpAlaram(final boolean success) {
     return    FayrApplication.getSharedPreferences().edit()
                .putBoolean("setUpAlarm", success).commit();


    }
}
