/*
 * Abstract request that holds an access token and leaves the payload and target URL to subclasses.
 */
package com.aldaza.client.Items;

public abstract class BaseRequest {

    protected String mAccessToken;

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;

    }


    public abstract String getData();

    public abstract String getServiceUrl();

}
