/*
 * Builds the equalizer screen when the activity is created. It attaches an Equalizer at priority 0
 * to one audio session, enables it, then adds a frequency label and a seek bar to the bands layout
 * for each band. Each bar shifts levels by the lowest level so that progress starts at 0, and only
 * drags by the user write a level back. The equalizer is released when the activity is destroyed.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

/**
 * Equalizer screen: one bar per band of an Equalizer on the player's audio session (the output
 * mix, session 0, when no player exists yet), each labelled with the band's centre frequency.
 */
public class EqualizerActivity extends AppCompatActivity {
    Equalizer equalizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        LinearLayout bands = (LinearLayout) findViewById(R.id.bands);

        // SongService.mp is read only once here, so the equalizer stays on the session chosen at
        // creation.
        int session = SongService.mp != null ? SongService.mp.getAudioSessionId() : 0;
        equalizer = new Equalizer(0, session);
        equalizer.setEnabled(true);

        // Levels are in millibels; a bar runs from the lowest level (progress 0) to the highest.
        short[] range = equalizer.getBandLevelRange();
        final short minLevel = range[0];
        short[] levels = equalizer.getProperties().bandLevels;
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            final short band = i;
            TextView label = new TextView(this);
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz: for example, 60000
            // becomes "60 Hz".
            label.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            bands.addView(label);

            SeekBar bar = new SeekBar(this);
            // For example, a range of -1500 to 1500 gives a max of 3000, and a band at 0 mB starts
            // at progress 1500.
            bar.setMax(range[1] - minLevel);
            bar.setProgress(levels[band] - minLevel);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The fromUser check keeps changes made by code from writing back to the
                    // equalizer.
                    if (fromUser) {
                        // Reverses the offset: progress 1500 plus -1500 gives a level of 0 mB.
                        equalizer.setBandLevel(band, (short) (progress + minLevel));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(bar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the audio effect, so equalizer must not be used after this.
        equalizer.release();
    }
}
