/*
 * Holds the stats screen's root RelativeLayout and its child views so callers reach them as fields
 * instead of repeated lookups. The constructor only stores the references it is given and neither
 * inflates nor checks anything, so each argument must already be the matching view. Two fields,
 * noInternet and toolbar, are nested bindings for included layouts, and getRoot hands back the
 * RelativeLayout that was passed in.
 */
package com.quadetec.devvanisanskrit.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the stats layout that StatsActivity uses. StatsActivity looks them up and checks them
 * before it builds this holder.
 */
public final class StatsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLinearLayout;

  @NonNull
  public final NointernetBinding noInternet;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView totalQuestions;

  @NonNull
  public final TextView totalUsers;

  @NonNull
  public final TextView totalTests;

  @NonNull
  public final TextView totalVideos;

  public StatsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLinearLayout,
      @NonNull NointernetBinding noInternet, @NonNull ProgressBar progressBar,
      @NonNull ToolBarBinding toolbar, @NonNull TextView totalQuestions,
      @NonNull TextView totalUsers, @NonNull TextView totalTests, @NonNull TextView totalVideos) {
    this.rootView = rootView;
    this.contentLinearLayout = contentLinearLayout;
    this.noInternet = noInternet;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.totalQuestions = totalQuestions;
    this.totalUsers = totalUsers;
    this.totalTests = totalTests;
    this.totalVideos = totalVideos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
