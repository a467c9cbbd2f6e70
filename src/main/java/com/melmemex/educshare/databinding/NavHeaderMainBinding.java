/*
 * Binds the nav_header_main layout, a LinearLayout with two text views and an image, into an
 * object with one typed field per view. The inflate overloads create the layout and pass its root
 * to bind. bind resolves the three IDs in order and either returns the instance or throws with the
 * resource name of the first missing one.
 */
package com.melmemex.educshare.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmemex.educshare.R;

public final class NavHeaderMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userMailTV;

  @NonNull
  public final TextView userNameTV;

  @NonNull
  public final ImageView userPhoto;

  /**
   * Only bind calls this, so all three views are known to be present.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView userMailTV,
      @NonNull TextView userNameTV, @NonNull ImageView userPhoto) {
    this.rootView = rootView;
    this.userMailTV = userMailTV;
    this.userNameTV = userNameTV;
    this.userPhoto = userPhoto;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root, not the parent, reaches bind; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Leaving this block early means a required view was not found; id holds its ID.
    int id;
    missingId: {
      // The mail text view is checked first, then the name view, then the photo; only the first
      // missing one is reported.
      id = R.id.userMailTV;
      TextView userMailTV = ViewBindings.findChildViewById(rootView, id);
      if (userMailTV == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      TextView userNameTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      id = R.id.userPhoto;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new NavHeaderMainBinding((LinearLayout) rootView, userMailTV, userNameTV, userPhoto);
    }
    // Example: if userMailTV is found but userNameTV is not, id holds R.id.userNameTV and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
