/*
 * Empty lifecycle `ViewModel` subclass with no fields or methods of its own.
 */
package com.quadetec.devvanisanskrit.question;

import androidx.lifecycle.ViewModel;

public class TestsViewModel extends ViewModel {

}
