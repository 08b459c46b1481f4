/*
 * Reverse-geocodes one point to a single readable line. The result is null when the geocoder finds
 * no match or its lookup throws an IOException, so callers must accept null.
 */
package com.aldaza.client.Helpers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

public class LocationAddressHelper {

    /**
     * The first address line that the platform Geocoder gives for the point, or null.
     */
    public static String getLocationAddress(Context context, double latitude, double longitude) {
        try {
            // Asks for at most one result, since only the first line of the first address is used.
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
