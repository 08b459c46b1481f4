/*
 * Fills a list of past orders from an ArrayList of Last_orders_item, using one last_orders_item
 * row per entry. On each bind the row gets the order details, the price with a currency label and
 * a fixed delivered label. The holder is given a click handler that opens Details_Past with the
 * order's fields as intent extras. The holder forwards taps on its whole item view to that
 * handler. The list passed to the constructor is the one read later, so any change to it needs a
 * notify call.
 */
package com.aldaza.client.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldaza.client.Details_Past;
import com.aldaza.client.Items.Last_orders_item;
import com.aldaza.client.R;

import java.util.ArrayList;

public class Past_adapter extends RecyclerView.Adapter<Past_adapter.ViewHolder>  {


    private Context context;
    /**
     * Read on every bind and count; rows index straight into it.
     */
    private ArrayList<Last_orders_item> orders;

    public Past_adapter(Context context, ArrayList<Last_orders_item> orders) {

        this.context = context;
        this.orders = orders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching, as RecyclerView adds it to the parent on its own.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.last_orders_item, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {



        viewHolder.order_details.setText(orders.get(position).getOrder_details());

        // Price is followed by two spaces and the currency string; a price of 40 displays "40  "
        // plus that string.
        viewHolder.order_total.setText(orders.get(position).getPrice() + "  " +  context.getString(R.string.ryal));
        // The label is the same delivered string for every row, whatever the item's order type.
        viewHolder.order_type.setText(context.getString(R.string.deliverd));
        viewHolder.reorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Replaced on each bind, so a reused holder always opens the order it currently shows.
        viewHolder.setItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {

                Intent mIntent = new Intent(context, Details_Past.class);

                // The extras copy the order's fields under fixed string keys that the opened
                // activity must use to read them back.
                mIntent.putExtra("desc", orders.get(position).getOrder_details());
                mIntent.putExtra("address", orders.get(position).getAddress());
                mIntent.putExtra("cashid", orders.get(position).getCashtype());
                mIntent.putExtra("price", orders.get(position).getPrice());
                mIntent.putExtra("order_type", orders.get(position).getOrder_type());
                mIntent.putExtra("id", orders.get(position).getId());
                mIntent.putExtra("store_address", orders.get(position).getStroe_address());


                // Only accepted orders carry del_name; for the rest that extra is absent.
                if( orders.get(position).isAccepted()) {
                    mIntent.putExtra("del_name", orders.get(position).getDeliveryname());
                }

                context.startActivity(mIntent);

            }
        });




    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions and move with the rows.
        return position;
    }

    @Override
    public int getItemCount() {

        return orders.size();
    }

    /**
     * Keeps references to the row's views and routes taps on the item view to the handler set
     * during binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView order_something, title, order_details, order_total, order_type  , reorder , desc;
        LinearLayout view;
        ItemClickListener itemClickListener;

        private ViewHolder(View itemView) {
            super(itemView);
            order_something = itemView.findViewById(R.id.osm);
            desc = itemView.findViewById(R.id.llsls);
            title = itemView.findViewById(R.id.desc);
            order_details = itemView.findViewById(R.id.order_details);
            order_total = itemView.findViewById(R.id.order_total);
            order_type = itemView.findViewById(R.id.order_type);
            reorder = itemView.findViewById(R.id.reorder);
            view = itemView.findViewById(R.id.allview);

            itemView.setOnClickListener(this);
        }

        void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives where the row sits in the current layout when tapped.
            itemClickListener.onItemClick(view, getLayoutPosition());
        }
    }
}
