/*
 * Maps the login screen layout's views onto typed, final fields. inflate builds the layout and
 * passes its root to bind. bind looks up each required child by id, casts it to its declared
 * widget type, and throws a NullPointerException naming the first id that is not present.
 * loginRoot and getRoot both give the same root object.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

/**
 * The only way to get an instance is through bind, because the constructor is private.
 */
public final class ActivityLoginBinding {
  /**
   * The inflated top-level view, and the same object as loginRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSaveLogin;

  @NonNull
  public final TextView btnShow;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final ConstraintLayout cardLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ConstraintLayout loginRoot;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Stores the references as given; bind has already checked every argument for null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSaveLogin,
      @NonNull TextView btnShow, @NonNull TextView btnSignIn, @NonNull ConstraintLayout cardLogin,
      @NonNull EditText etPassword, @NonNull EditText etUsername, @NonNull ImageView imgLogo,
      @NonNull ConstraintLayout loginRoot, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnSaveLogin = btnSaveLogin;
    this.btnShow = btnShow;
    this.btnSignIn = btnSignIn;
    this.cardLogin = cardLogin;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imgLogo = imgLogo;
    this.loginRoot = loginRoot;
    this.tvSubtitle = tvSubtitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes get no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent builds the root's layout params for it, while attachToRoot false keeps the
    // returned view as the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The id is set before every search, so a break leaves it at the missing view. If btnSaveLogin
    // and btnShow are found but btnSignIn is not, id ends as R.id.btnSignIn and the error names
    // it.
    missingId: {
      id = R.id.btnSaveLogin;
      // The search covers only descendants of rootView, and returns null for an id that is absent.
      TextView btnSaveLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSaveLogin == null) {
        break missingId;
      }

      id = R.id.btnShow;
      TextView btnShow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      TextView btnSignIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cardLogin;
      ConstraintLayout cardLogin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // The root is cast rather than searched, because the child lookup would not find it. A root
      // of another type fails with ClassCastException.
      ConstraintLayout loginRoot = (ConstraintLayout) rootView;

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnSaveLogin, btnShow, btnSignIn,
          cardLogin, etPassword, etUsername, imgLogo, loginRoot, tvSubtitle);
    }
    // Only a break gets here. The resource name of the last id set identifies the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
