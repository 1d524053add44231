/*
 * Binds six view fields of the gallery activity to views in its layout and later clears them. bind
 * looks up each id in the source through the ButterKnife finder, casts the view to the field's
 * type and stores it on the target, then returns an unbinder that holds the target. Calling unbind
 * on that unbinder nulls the same six fields.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

public class GalleryMAgazineActivity$$ViewBinder<T extends GalleryMAgazineActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    // findRequiredView throws when the id is not in the source, so a layout that lacks any of
    // these ids fails here rather than leaving a null field.
    target.gallery_tool_next = finder.castView(finder.findRequiredView(source, R.id.gallery_tool_next, "field 'gallery_tool_next'"), R.id.gallery_tool_next, "field 'gallery_tool_next'");
    target.footer = finder.castView(finder.findRequiredView(source, R.id.footer, "field 'footer'"), R.id.footer, "field 'footer'");
    // The field tv_count receives the view whose id is txt_delete_all, not a view with an id of
    // its own name.
    target.tv_count = finder.castView(finder.findRequiredView(source, R.id.txt_delete_all, "field 'tv_count'"), R.id.txt_delete_all, "field 'tv_count'");
    target.rel_ = finder.castView(finder.findRequiredView(source, R.id.rel_, "field 'rel_'"), R.id.rel_, "field 'rel_'");
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.txt_max = finder.castView(finder.findRequiredView(source, R.id.txt_max, "field 'txt_max'"), R.id.txt_max, "field 'txt_max'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GalleryMAgazineActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder clears once: the target is nulled after its fields are cleared, so a second
      // call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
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
