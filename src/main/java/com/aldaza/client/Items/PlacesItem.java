/*
 * Immutable once built: the constructor sets all four values and only getters follow. Each item
 * carries the user's point beside the place's own point, so whoever shows it has both ends without
 * another lookup.
 */
package com.aldaza.client.Items;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place near the user: its name, address and point, and the user's point when it was found.
 */
public class PlacesItem {
    private String description, address;
    private LatLng latLng, current;

    public PlacesItem(String description, String address, LatLng latLng, LatLng current) {
        this.description = description;
        this.address = address;
        this.latLng = latLng;
        this.current = current;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LatLng getCurrent() {
        return current;
    }
}
