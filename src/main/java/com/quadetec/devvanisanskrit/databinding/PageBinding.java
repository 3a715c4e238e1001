/*
 * Holds the views of one page screen as final fields, so code reaches them without repeated
 * findViewById calls. getRoot returns the RelativeLayout that the activity sets as its content.
 */
package com.quadetec.devvanisanskrit.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of page.xml, found by PageActivity and handed in here in constructor order.
 */
public final class PageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView link;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button shareButton;

  /**
   * toolbar is itself a binding for the included toolbar layout, so its views are reached through
   * it.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Arguments are assigned by position. Swapping two of the same type, such as the four TextViews,
   * compiles but binds the wrong views.
   */
  public PageBinding(@NonNull RelativeLayout rootView, @NonNull TextView subtitle,
      @NonNull TextView content, @NonNull TextView title, @NonNull TextView link,
      @NonNull ImageView image, @NonNull ProgressBar progressBar, @NonNull Button shareButton,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.content = content;
    this.title = title;
    this.link = link;
    this.image = image;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
