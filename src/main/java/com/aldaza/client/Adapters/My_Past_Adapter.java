/*
 * Binds a list of order records to rows of the my_past_item layout. Each view holder looks up its
 * four text views once, and each bind fills them from the record at that position.
 */
package com.aldaza.client.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldaza.client.Items.My_Past_Items;
import com.aldaza.client.R;

import java.util.ArrayList;

/**
 * Shows each of the user's orders as a my_past_item row: id, from, to and amount.
 */
public class My_Past_Adapter extends RecyclerView.Adapter<My_Past_Adapter.ViewHolder> {

    /**
     * Held by reference, so a caller that changes this list must notify the adapter itself;
     * getItemCount reads its size directly.
     */
    private ArrayList<My_Past_Items> items;
    private Context context;

    public My_Past_Adapter(ArrayList<My_Past_Items> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_past_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        My_Past_Items item = items.get(position);
        // The R.string.order_id label and the id are joined by one space; below, the price is
        // followed by two spaces and the R.string.ryal label.
        viewHolder.id.setText(context.getString(R.string.order_id) + " " + item.getId());
        viewHolder.from.setText(item.getFrom());
        viewHolder.to.setText(item.getTo());
        viewHolder.price.setText(item.getPrice() + "  " + context.getString(R.string.ryal));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView id, from, to, price;

        private ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.order_id);
            from = itemView.findViewById(R.id.order_from);
            to = itemView.findViewById(R.id.order_to);
            price = itemView.findViewById(R.id.order_amount);
        }
    }
}
