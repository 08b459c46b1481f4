/*
 * Reuses the whole send screen of Sendings and changes only the title, the address shown and the
 * type sent. The override of shownAddress works because Sendings.onCreate calls it after helper is
 * set.
 */
package com.aldaza.client;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Orders from the nearby place that SearchNearbyAdapter saved as the order address (order type 1).
 */
public class Orders extends Sendings {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.order_something));
    }

    @Override
    protected String shownAddress() {
        return helper.getOrderAdress();
    }

    @Override
    protected String orderType() {
        return "1";
    }
}
