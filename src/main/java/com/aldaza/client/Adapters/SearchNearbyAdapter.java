/*
 * Lists nearby places with each one's description, address and straight-line distance from the
 * current position stored in that PlacesItem. Tapping a row saves the place as the order address
 * through PreferenceHelper and opens Orders with a "near" extra. It then sends a "destroy" message
 * through BroadcastHelper. Each row's click handling is attached straight to its item view during
 * binding.
 */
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

public class SearchNearbyAdapter extends RecyclerView.Adapter<SearchNearbyAdapter.ViewHolder> {


    private Context context;
    private ArrayList<PlacesItem> places;
    /**
     * Built once in the constructor from the same context and used by every row tap.
     */
    PreferenceHelper helper;

    public SearchNearbyAdapter(Context context, ArrayList<PlacesItem> places) {

        this.context = context;
        this.places = places;
        helper = new PreferenceHelper(context);
    }

    @Override
    public SearchNearbyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.near, viewGroup, false);

        return new SearchNearbyAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SearchNearbyAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(places.get(position).getDescription());
        viewHolder.address.setText(places.get(position).getAddress());

        {

            // The provider names only label the Location objects; distanceTo uses the latitude and
            // longitude alone.
            Location current = new Location("a");
            current.setLatitude(places.get(position).getCurrent().latitude);
            current.setLongitude(places.get(position).getCurrent().longitude);

            Location place = new Location("b");

            place.setLongitude(places.get(position).getLatLng().longitude);
            place.setLatitude(places.get(position).getLatLng().latitude);

            // distanceTo returns metres, so dividing by 1000 gives kilometres.
            float kilometres = ((current.distanceTo(place)) / 1000);

            // Math.round rounds half up: 1499 m becomes 1.499 and shows 1, while 1500 m becomes
            // 1.5 and shows 2.
            int roundedKilometres = Math.round(kilometres);

            viewHolder.distance.setText(roundedKilometres + " " + context.getString(R.string.kms));


        }


        // Set on itemView at each bind, replacing whatever handler an earlier row left on this
        // holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the description and address joined by one space as the order address and
                // clears any earlier address details.
                helper.setOrderAdress(places.get(position).getDescription() + " " +
                        places.get(position).getAddress());
                helper.setOrderAdressDetails("");
                // The place's own coordinates are stored as strings, not the current position's.
                helper.setOrderlat(String.valueOf(places.get(position).getLatLng().latitude));
                helper.setOrderlong(String.valueOf(places.get(position).getLatLng().longitude));

                Intent intent = new Intent(context, Orders.class);
                // Orders is started with the "near" extra before the "destroy" message is sent.
                intent.putExtra("near", "near");
                context.startActivity(intent);

                BroadcastHelper.sendInform(context, "destroy");

            }
        });


    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids follow row order.
        return position;
    }

    @Override
    public int getItemCount() {

        return places.size();
    }


    /**
     * Holds the name, address and distance views of one nearby-place row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout view;
        TextView name, address, distance;
        ItemClickListener itemClickListener;

        private ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tvPlace);
            address = itemView.findViewById(R.id.addresss);
            distance = itemView.findViewById(R.id.distance);


        }

        @Override
        public void onClick(View view) {

            itemClickListener.onItemClick(view, getLayoutPosition());
        }
    }

}
