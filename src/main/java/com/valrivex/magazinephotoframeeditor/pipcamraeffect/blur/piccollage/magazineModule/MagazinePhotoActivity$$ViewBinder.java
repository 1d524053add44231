/*
 * Connects the views of MagazinePhotoActivity's layout to its fields, wires two click handlers,
 * and returns an Unbinder that reverses both. bind looks up each required view by id through the
 * Finder and casts it into the matching target field. For img_back and hide_effect_container it
 * also keeps the raw view in the unbinder and attaches a debouncing click listener that calls
 * back() or hidesubefet(). The unbinder holds the target until unbind(), which first removes those
 * two listeners and then nulls every bound field.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

public class MagazinePhotoActivity$$ViewBinder<T extends MagazinePhotoActivity> implements ViewBinder<T> {
  /**
   * Runs once per target, before the activity reads any of these fields. Every lookup is required,
   * so a layout missing one of these ids makes the Finder fail; the quoted text names the field
   * and method for that failure message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    // The view is kept here because unbind clears the listener through the unbinder, not through
    // target.img_back, which it sets to null.
    unbinder.imgBackView = view;
    // DebouncingOnClickListener drops repeat taps that arrive while a previous click is still
    // being handled, so one quick double tap does not enter back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.img_frame, "field 'img_frame'");
    target.img_frame = finder.castView(view, R.id.img_frame, "field 'img_frame'");
    view = finder.findRequiredView(source, R.id.img_move, "field 'img_move'");
    target.img_move = finder.castView(view, R.id.img_move, "field 'img_move'");
    view = finder.findRequiredView(source, R.id.lnr_banner, "field 'lnr_banner'");
    target.lnr_banner = finder.castView(view, R.id.lnr_banner, "field 'lnr_banner'");
    view = finder.findRequiredView(source, R.id.lnr_sticker, "field 'lnr_sticker'");
    target.lnr_sticker = finder.castView(view, R.id.lnr_sticker, "field 'lnr_sticker'");
    view = finder.findRequiredView(source, R.id.lnr_txtsticker, "field 'lnr_txtsticker'");
    target.lnr_txtsticker = finder.castView(view, R.id.lnr_txtsticker, "field 'lnr_txtsticker'");
    view = finder.findRequiredView(source, R.id.lnr_filter, "field 'lnr_filter'");
    target.lnr_filter = finder.castView(view, R.id.lnr_filter, "field 'lnr_filter'");
    view = finder.findRequiredView(source, R.id.sticker_grid_fragment_container, "field 'frameLayoutSticker'");
    target.frameLayoutSticker = finder.castView(view, R.id.sticker_grid_fragment_container, "field 'frameLayoutSticker'");
    view = finder.findRequiredView(source, R.id.lnr_filterlay, "field 'lnr_filterlay'");
    target.lnr_filterlay = finder.castView(view, R.id.lnr_filterlay, "field 'lnr_filterlay'");
    view = finder.findRequiredView(source, R.id.collage_text_view_fragment_container, "field 'collage_text_view_fragment_container'");
    target.collage_text_view_fragment_container = finder.castView(view, R.id.collage_text_view_fragment_container, "field 'collage_text_view_fragment_container'");
    view = finder.findRequiredView(source, R.id.lnr_subefcet_container, "field 'lnr_subefcet_container'");
    target.lnr_subefcet_container = finder.castView(view, R.id.lnr_subefcet_container, "field 'lnr_subefcet_container'");
    view = finder.findRequiredView(source, R.id.hide_effect_container, "field 'hide_effect_container' and method 'hidesubefet'");
    target.hide_effect_container = finder.castView(view, R.id.hide_effect_container, "field 'hide_effect_container'");
    unbinder.hideEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidesubefet();
      }
    });
    view = finder.findRequiredView(source, R.id.effect_RecyclerView, "field 'recyclerViewEffect'");
    target.recyclerViewEffect = finder.castView(view, R.id.effect_RecyclerView, "field 'recyclerViewEffect'");
    view = finder.findRequiredView(source, R.id.recyclerView_subeffect, "field 'recyclerView_subeffect'");
    target.recyclerView_subeffect = finder.castView(view, R.id.recyclerView_subeffect, "field 'recyclerView_subeffect'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MagazinePhotoActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View hideEffectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes any later call throw, so the bindings are
     * released at most once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Receives the target that unbind() held. The listeners are removed through the saved views
     * first, and then each field is nulled so the activity no longer references its layout.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.img_back = null;
      target.img_frame = null;
      target.img_move = null;
      target.lnr_banner = null;
      target.lnr_sticker = null;
      target.lnr_txtsticker = null;
      target.lnr_filter = null;
      target.frameLayoutSticker = null;
      target.lnr_filterlay = null;
      target.collage_text_view_fragment_container = null;
      target.lnr_subefcet_container = null;
      hideEffectView.setOnClickListener(null);
      target.hide_effect_container = null;
      target.recyclerViewEffect = null;
      target.recyclerView_subeffect = null;
    }
  }
}
