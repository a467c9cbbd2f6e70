/*
 * Collects the views of the fragment_home layout into one object so callers reach each one through
 * a typed final field instead of repeated ID lookups. Both inflate overloads build the layout and
 * pass its root to bind. bind looks up every required child by ID, in a fixed order, and either
 * returns a fully populated instance or throws naming the first ID it could not find. The instance
 * only holds references into the inflated tree, all set once in the private constructor.
 */
package com.melmemex.educshare.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.educshare.R;

public final class FragmentHomeBinding {
  /**
   * Top of the inflated tree; getRoot returns it for whoever places the layout on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activitySectionTitle;

  @NonNull
  public final TextView backgroundSectionDescription;

  @NonNull
  public final TextView backgroundSectionTitle;

  @NonNull
  public final Button buttonAddDocument;

  @NonNull
  public final Button buttonViewDocuments;

  /**
   * Set in bind by casting rootView itself rather than by a child lookup, so it is the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout fragmentHome;

  @NonNull
  public final TextView headerAppName;

  @NonNull
  public final TextView headerHomeDescription;

  @NonNull
  public final RecyclerView recyclerViewActivities;

  /**
   * Private, so every instance comes from bind, which has already found each argument.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activitySectionTitle, @NonNull TextView backgroundSectionDescription,
      @NonNull TextView backgroundSectionTitle, @NonNull Button buttonAddDocument,
      @NonNull Button buttonViewDocuments, @NonNull ConstraintLayout fragmentHome,
      @NonNull TextView headerAppName, @NonNull TextView headerHomeDescription,
      @NonNull RecyclerView recyclerViewActivities) {
    this.rootView = rootView;
    this.activitySectionTitle = activitySectionTitle;
    this.backgroundSectionDescription = backgroundSectionDescription;
    this.backgroundSectionTitle = backgroundSectionTitle;
    this.buttonAddDocument = buttonAddDocument;
    this.buttonViewDocuments = buttonViewDocuments;
    this.fragmentHome = fragmentHome;
    this.headerAppName = headerAppName;
    this.headerHomeDescription = headerHomeDescription;
    this.recyclerViewActivities = recyclerViewActivities;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a parent to turn its own layout attributes
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root; inflating with attach
    // true would return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first required view that is absent, so views checked after it are never looked
   * up.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaving this block early means a required view was not found; id holds its ID.
    int id;
    missingId: {
      id = R.id.activity_section_title;
      TextView activitySectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySectionTitle == null) {
        break missingId;
      }

      id = R.id.background_section_description;
      TextView backgroundSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSectionDescription == null) {
        break missingId;
      }

      id = R.id.background_section_title;
      TextView backgroundSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSectionTitle == null) {
        break missingId;
      }

      id = R.id.button_add_document;
      Button buttonAddDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDocument == null) {
        break missingId;
      }

      id = R.id.button_view_documents;
      Button buttonViewDocuments = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewDocuments == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error below.
      ConstraintLayout fragmentHome = (ConstraintLayout) rootView;

      id = R.id.header_app_name;
      TextView headerAppName = ViewBindings.findChildViewById(rootView, id);
      if (headerAppName == null) {
        break missingId;
      }

      id = R.id.header_home_description;
      TextView headerHomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerHomeDescription == null) {
        break missingId;
      }

      id = R.id.recycler_view_activities;
      RecyclerView recyclerViewActivities = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewActivities == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, activitySectionTitle,
          backgroundSectionDescription, backgroundSectionTitle, buttonAddDocument,
          buttonViewDocuments, fragmentHome, headerAppName, headerHomeDescription,
          recyclerViewActivities);
    }
    // Example: if the first two title and description views are found but background_section_title
    // is not, id was last set to R.id.background_section_title, and the message carries that ID's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
