/*
 * Binds six view fields of a GalleryActivity by resource id and returns an object that later
 * clears them. bind finds each view through the Finder, casts it to the field's type and assigns
 * it straight onto the target. A missing view fails, and the error names the quoted field. The
 * returned InnerUnbinder holds the target until unbind sets every one of those fields to null.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.gallery_tool_next = finder.castView(finder.findRequiredView(source, R.id.gallery_tool_next, "field 'gallery_tool_next'"), R.id.gallery_tool_next, "field 'gallery_tool_next'");
        target.footer = finder.castView(finder.findRequiredView(source, R.id.footer, "field 'footer'"), R.id.footer, "field 'footer'");
        // The field tv_count is filled from the view whose id is txt_delete_all, not from a view
        // named after the field.
        target.tv_count = finder.castView(finder.findRequiredView(source, R.id.txt_delete_all, "field 'tv_count'"), R.id.txt_delete_all, "field 'tv_count'");
        target.rel_ = finder.castView(finder.findRequiredView(source, R.id.rel_, "field 'rel_'"), R.id.rel_, "field 'rel_'");
        target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
        target.txt_max = finder.castView(finder.findRequiredView(source, R.id.txt_max, "field 'txt_max'"), R.id.txt_max, "field 'txt_max'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends GalleryActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The target is set to null after the per-field reset, so a second call hits the check
         * above and throws. Subclasses can override unbind(T) to clear more fields.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.gallery_tool_next = null;
            target.footer = null;
            target.tv_count = null;
            target.rel_ = null;
            target.loading = null;
            target.txt_max = null;
        }
    }
}
