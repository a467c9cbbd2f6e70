/*
 * Wraps an inflated layout whose root is a LinearLayout and holds typed references to its two
 * buttons, three image views and one plain view. Either inflate overload inflates the layout and
 * hands the root to bind, which looks up every child by id and builds the instance through the
 * private constructor only after all of them are found. bind can also be called directly on a view
 * that is already inflated. All fields are final, so the references stay fixed for the binding's
 * lifetime.
 */
package com.melmemex.educshare.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmemex.educshare.AppResources;

public final class Test2Binding {
  /**
   * Kept private and exposed only through getRoot, already typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final Button button2;

  public final Button button3;

  public final ImageView imageView;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final View view;

  private Test2Binding(LinearLayout rootView, Button button2,
      Button button3, ImageView imageView, ImageView imageView2,
      ImageView imageView3, View view) {
    this.rootView = rootView;
    this.button2 = button2;
    this.button3 = button3;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.view = view;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static Test2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Test2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attachToRoot false, so the call returns the layout's own root rather
    // than the parent; parent, if given, only supplies layout parameters, and attaching is done
    // explicitly below.
    View root = inflater.inflate(AppResources.layout.test2, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static Test2Binding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = AppResources.id.button2;
      Button button2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = AppResources.id.button3;
      Button button3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = AppResources.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = AppResources.id.imageView3;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = AppResources.id.view;
      // No cast here, so a view of any type with this id is accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root passed in to be a
      // LinearLayout.
      return new Test2Binding((LinearLayout) rootView, button2, button3, imageView, imageView2,
          imageView3, view);
    }
    // id still holds the value set just before the failed lookup, e.g. if button3 is absent the
    // message names button3's resource and never an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
