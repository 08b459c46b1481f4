/*
 * Shows two switches for notification sound and driver availability, loads their states from
 * PreferenceHelper when created and writes each change back as the user toggles it. Both switches
 * are inverted against what they store: a checked switch saves false and an unchecked one saves
 * true. Toggling availability also sends an "offline" or "online" inform broadcast through
 * BroadcastHelper.
 */
package com.aldaza.client;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.aldaza.client.Helpers.BroadcastHelper;
import com.aldaza.client.Helpers.PreferenceHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DriverSettings extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener{

    Switch sound , availability ;
    PreferenceHelper helper ;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_settings);
        helper = new PreferenceHelper(this);

        sound = findViewById(R.id.switchSound);
        availability = findViewById(R.id.switch_availability);

        sound.setOnCheckedChangeListener(this);
        availability.setOnCheckedChangeListener(this);

        // The listeners are attached before these calls, so any setChecked that changes a switch's
        // state fires onCheckedChanged, which writes the same inverted value back and, for
        // availability, also sends a broadcast.
        if (helper.getSoundAvailability()){
            sound.setChecked(false);
        }else {
            sound.setChecked(true);
        }
        if(helper.getONLINE()){
            availability.setChecked(false);
        }else {
            availability.setChecked(true);
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The switch's own isChecked is read rather than the isChecked argument; both hold the new
        // state at this point.
        switch (buttonView.getId()){

            case R.id.switchSound:
                if(sound.isChecked()){
                    helper.putSoundAvailability(false);
                }else{
                    helper.putSoundAvailability(true);
                }
                break;
            case R.id.switch_availability:
                if(availability.isChecked()){
                    helper.setONLINE(false);
                    BroadcastHelper.sendInform(this , "offline");
                }else{
                    helper.setONLINE(true);
                    BroadcastHelper.sendInform(this , "online");
                }
                break;
        }

    }
}
