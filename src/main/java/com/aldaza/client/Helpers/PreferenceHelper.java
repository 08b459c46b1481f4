/*
 * Stores session, profile, location and request fields as strings and booleans in one private
 * SharedPreferences file named by app_ref, with a getter and setter per field. Every setter opens
 * an editor, puts one value and calls apply, so the value is readable at once while the disk write
 * happens in the background. Logout and clearRequestData reset groups of fields by calling those
 * setters in turn.
 */
package com.aldaza.client.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceHelper
{

    /**
     * Preference file name; changing it points every instance at a different, empty file.
     */
    public static String app_ref = "ready";

    //TOKEN
    public static String Token = "token";
    /**
     * The stored key is the string value, not the field name, so changing a value orphans data
     * already saved under the old key.
     */
    public static String UserId = "userid";
    public static String UserGroupId = "usergroupid";
    public static String Uri = "rui";
    public static String ordertitle = "adid";

    /**
     * Several stored key strings differ from their field names, e.g. orderlat is saved under
     * "filter_type", so code reading the file directly must use the string.
     */
    private final String userAdress = "cityId";
    private final String userAdressDetails = "sender_id";
    private final String orderAdress = "yearPref";
    private final String orderAdressDetails = "imagePref";
    private final String FRAG_Position = "frag_position";
    private final String userlat = "userlat";
    private final String userlng = "userlng";
    private final String orderlat = "filter_type";
    private final String orderlong = "user_id";
    private final String API_TOKEN = "api_token";
    private final String SOUND_AVAILABILITY = "sound_availability";
    private final String ID = "id";
    private final String ONLINE = "online";
    private final String APPOPENED = "opened";
    private final String Roomid = "roomid";
    private final String Name = "name";
    private final String Phone = "phone_number";
    private final String First = "ff";
    private final String Image = "userimage";
    private final String Location_url = "loc_url";

    //URLs
    private final String NEXT_URL = "next_url";

    /**
     * All reads and writes go through this handle, fetched once per instance; Android returns the
     * same SharedPreferences object for the same file name, so instances see each other's writes.
     */
    private SharedPreferences app_prefs;
    private Context context;

    public PreferenceHelper(Context context)
    {
        app_prefs = context.getSharedPreferences(
                app_ref, Context.MODE_PRIVATE);
        this.context = context;
    }

    public void setID(String id) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(ID, id);
        edit.apply();
    }
    /**
     * Returns "0" when no image was saved; getLocation_url and getId use the same default.
     */
    public String getImage() {
        return app_prefs.getString(Image, "0");
    }

    public void setImage(String image) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(Image, image);
        edit.apply();
    }
    public String getLocation_url() {
        return app_prefs.getString(Location_url, "0");
    }

    public void setLocation_url(String url) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(Location_url, url);
        edit.apply();
    }
    public String getId() {
        return app_prefs.getString(ID, "0");
    }


    /**
     * Returns null when no token is saved, including after Logout.
     */
    public String getToken()
    {
        return app_prefs.getString(Token, null);
    }

    public void setRoomid(String roomid) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(Roomid, roomid);
        edit.apply();
    }

    /**
     * Returns null until setFirst has stored a value.
     */
    public String getFirst()
    {
        return app_prefs.getString(First, null);
    }

    public void setFirst(String first) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(First, first);
        edit.apply();
    }

    public String getPhone()
    {
        return app_prefs.getString(Phone, null);
    }

    public void putPhone(String phone) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(Phone, phone);
        edit.apply();
    }

    public String getRoomid()
    {
        return app_prefs.getString(Roomid, null);
    }

    public void setToken(String token) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(Token, token);
        edit.apply();
    }

    /**
     * Returns "a" when no name was saved.
     */
    public String getUserName()
    {
        return app_prefs.getString(Name, "a");
    }

    public void putUserName(String name) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(Name, name);
        edit.apply();
    }

    /**
     * Returns "0" when unset, including after Logout, since putting null removes the key.
     */
    public String getUserGroupId()
    {
        return app_prefs.getString(UserGroupId, "0");
    }

    public void setUserGroupId(String groupId) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(UserGroupId, groupId);
        edit.apply();
    }

    /**
     * Returns null when unset or after Logout.
     */
    public String getUserId() {
        return app_prefs.getString(UserId, null);
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(UserId, userId);
        edit.apply();
    }

    /**
     * Returns the stored set or null; Android requires callers not to modify the returned set.
     */
    public Set getUri() {
        return app_prefs.getStringSet(Uri, null);
    }

    public void setUri(Set<String> uris) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putStringSet(Uri, uris);
        edit.apply();

    }

    public void putSoundAvailability(Boolean soundAvailability) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(SOUND_AVAILABILITY, soundAvailability);
        edit.apply();
    }

    /**
     * Defaults to true when never written, as do getAppOpen and getONLINE.
     */
    public Boolean getSoundAvailability() {
        return app_prefs.getBoolean(SOUND_AVAILABILITY, true);
    }

    public void setAPPOPENED(Boolean appOpened) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(APPOPENED, appOpened);
        edit.apply();
    }
    public Boolean getAppOpen() {
        return app_prefs.getBoolean(APPOPENED, true);
    }

    public void setONLINE(Boolean online) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putBoolean(ONLINE, online);
        edit.apply();
    }
    public Boolean getONLINE() {
        return app_prefs.getBoolean(ONLINE, true);
    }


    //////////////////////////////////////////USER ADDRESS///////////////////////////////
    public String getUserAdress() {
        // Address, coordinate and title getters default to "", the same value clearRequestData
        // writes, so a cleared field reads the same as one never set.
        return app_prefs.getString(userAdress, "");
    }

    public void setUserAdress(String address) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(userAdress, address);
        edit.apply();
    }

    public void setUserAdressDetails(String details) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(userAdressDetails, details);
        edit.apply();
    }

    public String getUserAdressDetails() {
        return app_prefs.getString(userAdressDetails, "");
    }

    public String getOrderAdress() {
        return app_prefs.getString(orderAdress, "");
    }

    public void setOrderAdress(String address) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(orderAdress, address);
        edit.apply();
    }
    /**
     * Coordinates are kept as strings; callers must parse them and expect "" when unset.
     */
    public String getUserlat() {
        return app_prefs.getString(userlat, "");
    }

    public void setUserlat(String lat) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(userlat, lat);
        edit.apply();
    }

    public String getUserlng() {
        return app_prefs.getString(userlng, "");
    }

    public void setUserlng(String lng) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(userlng, lng);
        edit.apply();
    }
    public String getOrderlat() {
        return app_prefs.getString(orderlat, "");
    }

    public void setOrderlat(String lat) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(orderlat, lat);
        edit.apply();
    }
    public String getOrderlong() {
        return app_prefs.getString(orderlong, "");
    }

    public void setOrderlong(String lng) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(orderlong, lng);
        edit.apply();
    }

    public String getOrderAdressDetails() {
        return app_prefs.getString(orderAdressDetails, "");
    }

    public void setOrderAdressDetails(String details) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(orderAdressDetails, details);
        edit.apply();
    }

    public String getOrdertitle() {
        return app_prefs.getString(ordertitle, "");
    }

    public void setOrdertitle(String title) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(ordertitle, title);
        edit.apply();
    }

    /**
     * Passing null to putString removes the key, so afterwards getToken and getUserId return null
     * and getUserGroupId returns "0"; all other fields are kept.
     */
    public void Logout(){
        setToken(null);
        setUserId(null);
        setUserGroupId(null);
    }
    /**
     * Writes "" to the nine address, coordinate and title fields through nine separate apply
     * calls; token, user and profile fields are untouched.
     */
    public void clearRequestData(){
        setOrdertitle("");
        setOrderlong("");
        setOrderlat("");
        setOrderAdressDetails("");
        setOrderAdress("");
        setUserlng("");
        setUserlat("");
        setUserAdressDetails("");
        setUserAdress("");
    }

}
