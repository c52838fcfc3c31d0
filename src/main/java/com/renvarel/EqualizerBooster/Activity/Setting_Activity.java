package com.renvarel.EqualizerBooster.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

/**
 * Settings screen: shuffle and repeat switches showing PlayerConstants, toggled through
 * SongService so the player and the main screen's buttons stay in step.
 */
public class Setting_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        SwitchCompat shuffle = (SwitchCompat) findViewById(R.id.switch_shuffle);
        SwitchCompat repeat = (SwitchCompat) findViewById(R.id.switch_repeat);

        // The states are set before the listeners, since setShuffle and setRepeat toggle.
        shuffle.setChecked(PlayerConstants.SHUFFLE);
        repeat.setChecked(PlayerConstants.SONG_REPEAT);
        shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SongService.setShuffle();
            }
        });
        repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SongService.setRepeat();
            }
        });
    }
}
