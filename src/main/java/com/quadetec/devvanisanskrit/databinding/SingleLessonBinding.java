/*
 * A ViewBinding with no fields; its getRoot throws UnsupportedOperationException, so no root view
 * is ever returned.
 */
package com.quadetec.devvanisanskrit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleLessonBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
