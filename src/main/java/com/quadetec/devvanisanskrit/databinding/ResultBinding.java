/*
 * Holds two Buttons and an appcompat Toolbar as final fields set once by the constructor; getRoot
 * throws UnsupportedOperationException rather than returning a view.
 */
package com.quadetec.devvanisanskrit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ResultBinding implements ViewBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * A plain Toolbar held directly, unlike the bindings here that reach theirs through a nested
   * ToolBarBinding.
   */
  @NonNull
  public final Toolbar toolbar;

  public ResultBinding(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Toolbar toolbar) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
