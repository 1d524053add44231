package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

// TODO(E): stub to compile
public class BaseData {
}
