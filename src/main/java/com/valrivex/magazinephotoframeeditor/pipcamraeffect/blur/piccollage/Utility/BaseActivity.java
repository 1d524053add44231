package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity the app's screens extend.
 */
public class BaseActivity extends AppCompatActivity {
}
