/*
 * Binds the sort-by menu layout. bind finds four required text views by id, in the order divider,
 * ascending, descending, extra, and wraps them with the root. Any missing one stops the lookups
 * and throws NullPointerException naming that id's resource.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class ViewSortbyMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dividerExtra;

  @NonNull
  public final TextView sortByAsc;

  @NonNull
  public final TextView sortByDesc;

  @NonNull
  public final TextView sortByExtra;

  @NonNull
  public final LinearLayoutCompat sortContainer;

  /**
   * Stores the six references without checks, so a binding built here by hand need not share
   * bind's rule that sortContainer is the root.
   */
  public ViewSortbyMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dividerExtra, @NonNull TextView sortByAsc, @NonNull TextView sortByDesc,
      @NonNull TextView sortByExtra, @NonNull LinearLayoutCompat sortContainer) {
    this.rootView = rootView;
    this.dividerExtra = dividerExtra;
    this.sortByAsc = sortByAsc;
    this.sortByDesc = sortByDesc;
    this.sortByExtra = sortByExtra;
    this.sortContainer = sortContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSortbyMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id,
    // skipping the return.
    missingId: {
      id = R.id.divider_extra;
      TextView dividerExtra = ViewBindings.findChildViewById(rootView, id);
      if (dividerExtra == null) {
        break missingId;
      }

      id = R.id.sort_by_asc;
      TextView sortByAsc = ViewBindings.findChildViewById(rootView, id);
      if (sortByAsc == null) {
        break missingId;
      }

      id = R.id.sort_by_desc;
      TextView sortByDesc = ViewBindings.findChildViewById(rootView, id);
      if (sortByDesc == null) {
        break missingId;
      }

      id = R.id.sort_by_extra;
      TextView sortByExtra = ViewBindings.findChildViewById(rootView, id);
      if (sortByExtra == null) {
        break missingId;
      }

      // The root view is also the container holding the sort options
      LinearLayoutCompat sortContainer = (LinearLayoutCompat) rootView;

      // The root is cast here and for sortContainer just above; a root that isn't a
      // LinearLayoutCompat fails with ClassCastException only after all four lookups succeed.
      return new ViewSortbyMenuBinding((LinearLayoutCompat) rootView, dividerExtra, sortByAsc,
          sortByDesc, sortByExtra, sortContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
