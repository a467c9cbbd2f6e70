/*
 * Binds a layout whose root is a ScrollView and exposes only that root, since no child views are
 * looked up; inflate inflates the layout detached, attaches it to parent if asked, and passes it
 * to bind.
 */
package com.melmemex.educshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.melmemex.educshare.AppResources;

public final class TestBinding {
  private final ScrollView rootView;

  private TestBinding(ScrollView rootView) {
    this.rootView = rootView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static TestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TestBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TestBinding bind(View rootView) {
    // The only check made before the cast below, which throws ClassCastException if the root is
    // not a ScrollView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TestBinding((ScrollView) rootView);
  }
}
