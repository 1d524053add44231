/*
 * Binds ChooseMagazineActivity's back image: bind looks up img_back in the source, stores it in
 * the activity's field and gives it a debouncing click listener that calls back(). It returns an
 * InnerUnbinder that keeps the view and target, and calling unbind on it undoes both steps. A
 * second unbind throws, because the first one clears the stored target.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

@SuppressWarnings("ALL")
public class ChooseMagazineActivity$$ViewBinder<T extends com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.ChooseMagazineActivity>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method, so a missing view is reported against
    // both when the lookup fails.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    // The view is kept on the unbinder so unbind can detach its listener after the activity field
    // is cleared.
    unbinder.imgBackView = view ;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.back();
          }
        });
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.ChooseMagazineActivity>
      implements Unbinder {
    View imgBackView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.img_back = null;

    }
  }
}
