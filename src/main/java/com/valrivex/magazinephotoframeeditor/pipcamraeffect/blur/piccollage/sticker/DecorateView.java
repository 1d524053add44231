package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.content.Context;
import android.view.View;

// TODO(E): stub to compile
public class DecorateView extends View {
    public interface OnDecorateViewTouchUp { void onTouchUp(BaseData data); }
    public DecorateView(Context context) { super(context); }
    public void setOnDecorateViewTouchUp(OnDecorateViewTouchUp listener) { }
}
