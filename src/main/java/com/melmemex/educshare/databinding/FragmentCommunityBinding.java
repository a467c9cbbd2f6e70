/*
 * Wraps the fragment_community layout, whose root is a ScrollView, and gives typed access to its
 * EditText, ImageView, TextView and RecyclerView children. inflate creates the view tree and hands
 * it to bind. bind checks the four child ids in a fixed order and throws on the first one that is
 * missing, naming it. The root is exposed twice, through getRoot() and as fragmentCommunity.
 */
package com.melmemex.educshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmemex.educshare.R;

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editTextText;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final ScrollView fragmentCommunity;

  @NonNull
  public final RecyclerView recyclerViewUsers;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextView textViewUserCount;

  private FragmentCommunityBinding(@NonNull ScrollView rootView, @NonNull EditText editTextText,
      @NonNull ScrollView fragmentCommunity, @NonNull RecyclerView recyclerViewUsers,
      @NonNull ImageView searchButton, @NonNull TextView textViewUserCount) {
    this.rootView = rootView;
    this.editTextText = editTextText;
    this.fragmentCommunity = fragmentCommunity;
    this.recyclerViewUsers = recyclerViewUsers;
    this.searchButton = searchButton;
    this.textViewUserCount = textViewUserCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by addView below when requested; passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editTextText;
      EditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot reach the missing-id exit; a
      // root that is not a ScrollView throws ClassCastException instead.
      ScrollView fragmentCommunity = (ScrollView) rootView;

      id = R.id.recyclerViewUsers;
      RecyclerView recyclerViewUsers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUsers == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.textViewUserCount;
      TextView textViewUserCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserCount == null) {
        break missingId;
      }

      return new FragmentCommunityBinding((ScrollView) rootView, editTextText, fragmentCommunity,
          recyclerViewUsers, searchButton, textViewUserCount);
    }
    // Reached only through break, when id holds the first missing view; getResourceName turns it
    // into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
