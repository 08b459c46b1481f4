/*
 * Shows a list of past orders, inflating one last_orders_item row per Last_orders_item in the
 * given ArrayList. Each bind writes the order's details and price into the row and hands the
 * holder a click handler. The holder passes taps on the whole row to that handler, which packs the
 * order's fields into an Intent and opens Details_Past. The adapter keeps the caller's list object
 * itself, so the caller must notify the adapter after changing it.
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

public class My_order_adapter extends RecyclerView.Adapter<My_order_adapter.ViewHolder>  {


    private Context context;
    /**
     * Backing list read directly by getItemCount and every bind; positions must stay valid until
     * the adapter is notified of a change.
     */
    private ArrayList<Last_orders_item> orders;

    public My_order_adapter(Context context, ArrayList<Last_orders_item> orders) {

        this.context = context;
        this.orders = orders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.last_orders_item, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {



        viewHolder.order_details.setText(orders.get(position).getOrder_details());
        // Total text is the price, two spaces, then the currency label, so a price of 25 shows as
        // "25  " followed by that label.
        viewHolder.order_total.setText(orders.get(position).getPrice() + "  " +  context.getString(R.string.ryal));
        // Every row shows the same delivered label; the item's own order type is only passed on in
        // the intent.
        viewHolder.order_type.setText(context.getString(R.string.deliverd));
        viewHolder.reorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Set again on every bind, so a recycled holder drops the handler of the row it showed
        // before.
        viewHolder.setItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {

                Intent mIntent = new Intent(context, Details_Past.class);

                // Each field goes under its own string key, and the receiving activity has to read
                // the same keys.
                mIntent.putExtra("desc", orders.get(position).getOrder_details());
                mIntent.putExtra("address", orders.get(position).getAddress());
                mIntent.putExtra("cashid", orders.get(position).getCashtype());
                mIntent.putExtra("price", orders.get(position).getPrice());
                mIntent.putExtra("order_type", orders.get(position).getOrder_type());
                mIntent.putExtra("id", orders.get(position).getId());
                mIntent.putExtra("store_address", orders.get(position).getStroe_address());

                // The order's pending data also travels with the intent under "pend".
                mIntent.putExtra("pend", orders.get(position).getPendings());


                // The delivery name is added only for accepted orders; for any other order the
                // intent carries no del_name extra.
                if( orders.get(position).isAccepted()) {
                    mIntent.putExtra("del_name", orders.get(position).getDeliveryname());
                }

                context.startActivity(mIntent);

            }
        });




    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an order's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {

        return orders.size();
    }

    /**
     * Looks up the row's views once per inflation and sends taps on the whole row to
     * itemClickListener.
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
            // Reports the row's current layout position; itemClickListener is set in
            // onBindViewHolder, which runs before a row can be tapped.
            itemClickListener.onItemClick(view, getLayoutPosition());
        }
    }
}
