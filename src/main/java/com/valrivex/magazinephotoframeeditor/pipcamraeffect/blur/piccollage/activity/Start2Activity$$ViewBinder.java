/*
 * Connects the home screen's views and click handlers to the activity and later releases them.
 * bind looks up each required view by id, casts it to its field's type and stores it on the
 * activity. For five of the views it also installs a click listener that calls the activity method
 * of the same name. Those five views are kept on an InnerUnbinder, whose single unbind call nulls
 * every field and removes the listeners. Any further unbind call fails.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

public class Start2Activity$$ViewBinder<T extends Start2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be recorded on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView and castView fail when the id is absent from the layout or the view has
    // another type; the quoted description is only used in that error text.
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    target.tab_selecter1 = finder.castView(finder.findRequiredView(source, R.id.tab_selecter1, "field 'tab_selecter1'"), R.id.tab_selecter1, "field 'tab_selecter1'");
    target.tab_selecter2 = finder.castView(finder.findRequiredView(source, R.id.tab_selecter2, "field 'tab_selecter2'"), R.id.tab_selecter2, "field 'tab_selecter2'");
    target.tab_selecter3 = finder.castView(finder.findRequiredView(source, R.id.tab_selecter3, "field 'tab_selecter3'"), R.id.tab_selecter3, "field 'tab_selecter3'");
    View view;
    // The description names both a field and a method because this one view fills the field and
    // also receives the click handler.
    view = finder.findRequiredView(source, R.id.lne_valrivex, "field 'lne_valrivex' and method 'lne_valrivex'");
    target.lne_valrivex = finder.castView(view, R.id.lne_valrivex, "field 'lne_valrivex'");
    // Kept here, not just on the activity, so unbind can still reach the view to remove its
    // listener.
    unbinder.valrivexView = view;
    // The anonymous listener holds the final target, so the activity stays reachable until unbind
    // replaces the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lne_valrivex();
      }
    });
    view = finder.findRequiredView(source, R.id.lne_magagine, "field 'lne_magagine' and method 'lne_magagine'");
    target.lne_magagine = finder.castView(view, R.id.lne_magagine, "field 'lne_magagine'");
    unbinder.magazineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lne_magagine();
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_rate, "field 'lnr_rate' and method 'lnr_rate'");
    target.lnr_rate = finder.castView(view, R.id.lnr_rate, "field 'lnr_rate'");
    unbinder.rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lnr_rate();
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_share, "field 'lnr_share' and method 'lnr_share'");
    target.lnr_share = finder.castView(view, R.id.lnr_share, "field 'lnr_share'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lnr_share();
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_more, "field 'lnr_more' and method 'lnr_more'");
    target.lnr_more = finder.castView(view, R.id.lnr_more, "field 'lnr_more'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lnr_more();
      }
    });
    target.rel_gridview = finder.castView(finder.findRequiredView(source, R.id.rel_gridview, "field 'rel_gridview'"), R.id.rel_gridview, "field 'rel_gridview'");
    return unbinder;
  }

  /**
   * Overridable hook: a subclass can return its own InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Start2Activity> implements Unbinder {
    /**
     * Set to null once unbinding has run; that null is what marks the bindings as cleared.
     */
    private T target;

    View valrivexView;

    View magazineView;

    View rateView;

    View shareView;

    View moreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      this.target = null;
    }

    /**
     * Removing each listener drops the listener's reference to the activity; nulling the fields
     * drops the activity's references to the views.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.tab_selecter1 = null;
      target.tab_selecter2 = null;
      target.tab_selecter3 = null;
      valrivexView.setOnClickListener(null);
      target.lne_valrivex = null;
      magazineView.setOnClickListener(null);
      target.lne_magagine = null;
      rateView.setOnClickListener(null);
      target.lnr_rate = null;
      shareView.setOnClickListener(null);
      target.lnr_share = null;
      moreView.setOnClickListener(null);
      target.lnr_more = null;
      target.rel_gridview = null;
    }
  }
}
