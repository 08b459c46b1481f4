package com.aldaza.client.Adapters;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldaza.client.Helpers.BroadcastHelper;
import com.aldaza.client.Helpers.PreferenceHelper;
import com.aldaza.client.Items.PlacesItem;
import com.aldaza.client.Orders;
import com.aldaza.client.R;

import java.util.ArrayList;

/**
 * Lists nearby places with their distance from the item's current point. Choosing one makes it the
 * order address.
 */
public class SearchNearbyAdapter extends RecyclerView.Adapter<SearchNearbyAdapter.ViewHolder> {


    private Context context;
    private ArrayList<PlacesItem> ads_list;
    PreferenceHelper helper;

    public SearchNearbyAdapter(Context context, ArrayList<PlacesItem> chalet_list_result) {

        this.context = context;
        this.ads_list = chalet_list_result;
        helper = new PreferenceHelper(context);
    }

    @Override
    public SearchNearbyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.near, viewGroup, false);

        return new SearchNearbyAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SearchNearbyAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(ads_list.get(position).getDescription());
        viewHolder.address.setText(ads_list.get(position).getAddress());

        {

            // The provider strings "a" and "b" are only labels; distanceTo uses just the
            // coordinates.
            Location current = new Location("a");
            // getCurrent() and getLatLng() must be non-null for every item, or binding throws.
            current.setLatitude(ads_list.get(position).getCurrent().latitude);
            current.setLongitude(ads_list.get(position).getCurrent().longitude);

            Location place = new Location("b");

            place.setLongitude(ads_list.get(position).getLatLng().longitude);
            place.setLatitude(ads_list.get(position).getLatLng().latitude);

            // distanceTo returns metres, divided here into kilometres. 1499 m gives 1.499 and
            // rounds to 1; 1500 m rounds to 2.
            float cost = ((current.distanceTo(place)) / 1000);

            int ll = Math.round(cost);

            viewHolder.dictance.setText(String.valueOf(ll + " " + context.getString(R.string.kms)));


        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved address is the description and address joined by one space. Details
                // are reset to empty, so text from an earlier choice does not remain.
                helper.setOrderAdress(ads_list.get(position).getDescription() + " " +
                        ads_list.get(position).getAddress());
                helper.setOrderAdressDetails("");
                helper.setOrderlat(String.valueOf(ads_list.get(position).getLatLng().latitude));
                helper.setOrderlong(String.valueOf(ads_list.get(position).getLatLng().longitude));

                Intent intent = new Intent(context, Orders.class);
                intent.putExtra("near", "near");
                context.startActivity(intent);

                // The "destroy" broadcast goes out only after Orders has been started.
                BroadcastHelper.sendInform(context, "destroy");

            }
        });


    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemCount() {

        return ads_list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout view;
        TextView name, address, dictance;
        ItemClickListener itemClickListener;

        private ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tvPlace);
            address = itemView.findViewById(R.id.addresss);
            dictance = itemView.findViewById(R.id.distance);


        }

        @Override
        public void onClick(View view) {

            itemClickListener.onItemClick(view, getLayoutPosition());
        }
    }

}
