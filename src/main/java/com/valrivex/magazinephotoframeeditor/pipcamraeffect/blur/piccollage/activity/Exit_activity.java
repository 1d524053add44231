package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.BaseActivity;

public class Exit_activity extends BaseActivity {

    public static boolean is_gift;
}
