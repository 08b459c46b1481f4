/*
 * Callback a row holder calls with the tapped view and position.
 */
package com.aldaza.client.Adapters;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos);
}
