/*
 * Holds a Gson-mapped reply with a message and a success flag.
 */
package com.aldaza.client.Connect_TO_Server;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    public String getMessage() {
        return message;
    }

    boolean getSuccess() {
        return success;
    }

    @SerializedName("message")
    String message;

    boolean success;


}
