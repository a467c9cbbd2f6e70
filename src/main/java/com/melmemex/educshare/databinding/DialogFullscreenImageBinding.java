/*
 * Binds the layout of the fullscreen image dialog: a FrameLayout root with one ImageView. inflate
 * builds the tree and hands it to bind. bind looks up the ImageView by ID and fails with a
 * NullPointerException naming the ID when it is absent.
 */
package com.melmemex.educshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmemex.educshare.R;

/**
 * Holds the views of R.layout.dialog_fullscreen_image: a root FrameLayout and the ImageView
 * fullscreen_image.
 */
public final class DialogFullscreenImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fullscreenImage;

  private DialogFullscreenImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fullscreenImage) {
    this.rootView = rootView;
    this.fullscreenImage = fullscreenImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    // For content set straight onto a dialog or window, with no parent view to take LayoutParams
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullscreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fullscreen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullscreenImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fullscreen_image;
      // findChildViewById searches each child's subtree, so the ImageView need not be a direct
      // child of the root.
      ImageView fullscreenImage = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenImage == null) {
        break missingId;
      }

      // The constructor is private, so this line is the only place an instance is made.
      return new DialogFullscreenImageBinding((FrameLayout) rootView, fullscreenImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
