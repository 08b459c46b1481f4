/*
 * Holds the app's custom permission names as string constants for guarding broadcasts.
 */
package com.aldaza.client;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.aldaza.client.permission.C2D_MESSAGE";
        public static final String INFORM="com.aldaza.client.permission.INFORM";
    }
}
