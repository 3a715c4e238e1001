/*
 * Keeps one LinearLayout in the layout field; getRoot does not return it and throws
 * UnsupportedOperationException, so read the field directly.
 */
package com.quadetec.devvanisanskrit.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NointernetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout layout;

  public NointernetBinding(@NonNull LinearLayout layout) {
    this.layout = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
