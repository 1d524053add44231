/*
 * Binds the txt_start view into Start1Activity's field of the same name and routes its clicks to
 * onClickStart. bind finds the view, failing if it is absent, then casts and stores it and keeps a
 * reference in the returned InnerUnbinder. unbind removes the click listener, clears the field and
 * drops the target. Calling unbind a second time throws IllegalStateException.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

public class Start1Activity$$ViewBinder<T extends Start1Activity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.txt_start, "field 'txt_start' and method 'onClickStart'");
        target.txt_start = finder.castView(view, R.id.txt_start, "field 'txt_start'");
        unbinder.txtStartView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after one another, so a
        // double tap calls onClickStart once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickStart();
            }
        });

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends Start1Activity> implements Unbinder {
        private T target;

        /**
         * Kept so unbind can detach the listener even after the activity field has been cleared.
         */
        View txtStartView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            unbind(target);

            this.target = null;
        }

        protected void unbind(T target) {
            txtStartView.setOnClickListener(null);
            target.txt_start = null;
        }
    }
}
