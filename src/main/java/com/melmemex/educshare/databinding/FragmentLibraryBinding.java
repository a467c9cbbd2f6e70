/*
 * Gathers the views of the fragment_library layout, including two lists, a text field, an image
 * button and two spinners, into one object with a typed field per view. The inflate overloads
 * create the layout and hand its root to bind. bind resolves each ID under that root in a fixed
 * order and either builds the instance or throws with the first missing ID's resource name.
 * Callers then use getRoot to display the tree and the public fields to fill or read the views.
 */
package com.melmemex.educshare.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.educshare.R;

public final class FragmentLibraryBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoriesRV;

  @NonNull
  public final TextView docsNumber;

  @NonNull
  public final RecyclerView documentList;

  @NonNull
  public final EditText editTextText;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout fragmentLibrary;

  @NonNull
  public final TextView logo;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Spinner spinner3;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoriesRV, @NonNull TextView docsNumber,
      @NonNull RecyclerView documentList, @NonNull EditText editTextText,
      @NonNull LinearLayout fragmentLibrary, @NonNull TextView logo,
      @NonNull ImageView searchButton, @NonNull Spinner spinner2, @NonNull Spinner spinner3) {
    this.rootView = rootView;
    this.categoriesRV = categoriesRV;
    this.docsNumber = docsNumber;
    this.documentList = documentList;
    this.editTextText = editTextText;
    this.fragmentLibrary = fragmentLibrary;
    this.logo = logo;
    this.searchButton = searchButton;
    this.spinner2 = spinner2;
    this.spinner3 = spinner3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so this returns the layout root, not the parent; parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Leaving this block early means a required view was not found; id holds its ID.
    int id;
    missingId: {
      // IDs are checked in this order, so if several views are absent only the earliest one here
      // is reported.
      id = R.id.categoriesRV;
      RecyclerView categoriesRV = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRV == null) {
        break missingId;
      }

      id = R.id.docsNumber;
      TextView docsNumber = ViewBindings.findChildViewById(rootView, id);
      if (docsNumber == null) {
        break missingId;
      }

      id = R.id.document_list;
      RecyclerView documentList = ViewBindings.findChildViewById(rootView, id);
      if (documentList == null) {
        break missingId;
      }

      id = R.id.editTextText;
      EditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout; the missing-view
      // message below is only for absent children.
      LinearLayout fragmentLibrary = (LinearLayout) rootView;

      id = R.id.logo;
      TextView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      return new FragmentLibraryBinding((LinearLayout) rootView, categoriesRV, docsNumber,
          documentList, editTextText, fragmentLibrary, logo, searchButton, spinner2, spinner3);
    }
    // Example: if categoriesRV is found but docsNumber is not, id holds R.id.docsNumber and the
    // exception names that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
