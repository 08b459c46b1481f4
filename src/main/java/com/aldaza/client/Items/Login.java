/*
 * Holds a single public islogin string, null until assigned.
 */
package com.aldaza.client.Items;

public class Login {
    public String islogin;
}
