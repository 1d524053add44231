/*
 * Binds PipPhotoActivity's views. bind looks up each required id in source and casts it to the
 * type of the matching activity field. For img_back and hide_effect_container it also keeps the
 * view in the unbinder and attaches a debounced click listener that calls back() or hidesubefet().
 * The returned InnerUnbinder reverses this: it removes both listeners and nulls every field set
 * here. A second unbind throws IllegalStateException because target is already null.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

public class PipPhotoActivity$$ViewBinder<T extends PipPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each view given a click listener can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description text names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    unbinder.imgBackView = view;
    // The debouncing listener collapses rapid repeated taps into a single back() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views with no click handler are only assigned to the activity's field and are not kept on
    // the unbinder; unbind just nulls those fields.
    view = finder.findRequiredView(source, R.id.lnr_banner, "field 'lnr_banner'");
    target.lnr_banner = finder.castView(view, R.id.lnr_banner, "field 'lnr_banner'");
    view = finder.findRequiredView(source, R.id.btn_fh, "field 'btn_fh'");
    target.btn_fh = finder.castView(view, R.id.btn_fh, "field 'btn_fh'");
    view = finder.findRequiredView(source, R.id.btn_fv, "field 'btn_fv'");
    target.btn_fv = finder.castView(view, R.id.btn_fv, "field 'btn_fv'");
    view = finder.findRequiredView(source, R.id.btn_bg, "field 'btn_bg'");
    target.btn_bg = finder.castView(view, R.id.btn_bg, "field 'btn_bg'");
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btn_image'");
    target.btn_image = finder.castView(view, R.id.btn_image, "field 'btn_image'");
    view = finder.findRequiredView(source, R.id.btn_frame, "field 'btn_frame'");
    target.btn_frame = finder.castView(view, R.id.btn_frame, "field 'btn_frame'");
    view = finder.findRequiredView(source, R.id.lnr_sticker, "field 'lnr_sticker'");
    target.lnr_sticker = finder.castView(view, R.id.lnr_sticker, "field 'lnr_sticker'");
    view = finder.findRequiredView(source, R.id.lnr_txtsticker, "field 'lnr_txtsticker'");
    target.lnr_txtsticker = finder.castView(view, R.id.lnr_txtsticker, "field 'lnr_txtsticker'");
    view = finder.findRequiredView(source, R.id.lnr_filter, "field 'lnr_filter'");
    target.lnr_filter = finder.castView(view, R.id.lnr_filter, "field 'lnr_filter'");
    // The field name differs from the layout id here; castView converts to the declared type of
    // frameLayoutSticker.
    view = finder.findRequiredView(source, R.id.sticker_grid_fragment_container, "field 'frameLayoutSticker'");
    target.frameLayoutSticker = finder.castView(view, R.id.sticker_grid_fragment_container, "field 'frameLayoutSticker'");
    view = finder.findRequiredView(source, R.id.lnt_seekbar, "field 'lnt_seekbar'");
    target.lnt_seekbar = finder.castView(view, R.id.lnt_seekbar, "field 'lnt_seekbar'");
    view = finder.findRequiredView(source, R.id.lnr_filterlay, "field 'lnr_filterlay'");
    target.lnr_filterlay = finder.castView(view, R.id.lnr_filterlay, "field 'lnr_filterlay'");
    view = finder.findRequiredView(source, R.id.collage_text_view_fragment_container, "field 'collage_text_view_fragment_container'");
    target.collage_text_view_fragment_container = finder.castView(view, R.id.collage_text_view_fragment_container, "field 'collage_text_view_fragment_container'");
    view = finder.findRequiredView(source, R.id.lnr_subefcet_container, "field 'lnr_subefcet_container'");
    target.lnr_subefcet_container = finder.castView(view, R.id.lnr_subefcet_container, "field 'lnr_subefcet_container'");
    // Second and last view that gets a click handler, so it is also recorded on the unbinder for
    // later listener removal.
    view = finder.findRequiredView(source, R.id.hide_effect_container, "field 'hide_effect_container' and method 'hidesubefet'");
    target.hide_effect_container = finder.castView(view, R.id.hide_effect_container, "field 'hide_effect_container'");
    unbinder.hideEffectContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidesubefet();
      }
    });
    // Another renamed binding: layout id effect_RecyclerView fills the field recyclerViewEffect.
    view = finder.findRequiredView(source, R.id.effect_RecyclerView, "field 'recyclerViewEffect'");
    target.recyclerViewEffect = finder.castView(view, R.id.effect_RecyclerView, "field 'recyclerViewEffect'");
    view = finder.findRequiredView(source, R.id.recyclerView_subeffect, "field 'recyclerView_subeffect'");
    target.recyclerView_subeffect = finder.castView(view, R.id.recyclerView_subeffect, "field 'recyclerView_subeffect'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the two clickable views; the listeners can be removed even after the
   * target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends PipPhotoActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View hideEffectContainerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target fields are cleared before target itself is released, so the whole unbind runs
      // against the same activity instance.
      unbind(target);
      this.target = null;
    }

    /**
     * Mirrors bind: each listener is removed just before its field is nulled, and every field
     * assigned in bind is reset here.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.img_back = null;
      target.lnr_banner = null;
      target.btn_fh = null;
      target.btn_fv = null;
      target.btn_bg = null;
      target.btn_image = null;
      target.btn_frame = null;
      target.lnr_sticker = null;
      target.lnr_txtsticker = null;
      target.lnr_filter = null;
      target.frameLayoutSticker = null;
      target.lnt_seekbar = null;
      target.lnr_filterlay = null;
      target.collage_text_view_fragment_container = null;
      target.lnr_subefcet_container = null;
      // hide_effect_container's listener is removed through the stored view, not the field, which
      // is set to null on the next line.
      hideEffectContainerView.setOnClickListener(null);
      target.hide_effect_container = null;
      target.recyclerViewEffect = null;
      target.recyclerView_subeffect = null;
    }
  }
}
