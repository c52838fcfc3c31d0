package com.renvarel.EqualizerBooster.Activity;

import android.support.v7.app.AppCompatActivity;

public class EqualizerActivity extends AppCompatActivity {
}
