/*
 * Builds a profile fetch request whose URL embeds the stored user id and token, and whose body is
 * empty.
 */
package com.aldaza.client.Items;

import android.content.Context;

import com.aldaza.client.Helpers.PreferenceHelper;

public class ProfileRequest extends BaseRequest {

    /**
     * Created once in the constructor; getServiceUrl asks it for the user id and token on every
     * call.
     */
    private PreferenceHelper helper;
    Context context;

    public ProfileRequest(Context context) {
        this.context = context;
        helper = new PreferenceHelper(context);
    }

    @Override
    public String getServiceUrl() {
        String url = "https://api.example/api/users/" + helper.getUserId() + "?token=" + helper.getToken();
        return url;

    }

    @Override
    public String getData() {
        return "";
    }

}
