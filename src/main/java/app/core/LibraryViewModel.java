package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model of the library screens; no screen in this program requests it.
 */
public class LibraryViewModel extends ViewModel {
  private final Context context;

  public LibraryViewModel(Context context) {
    this.context = context;
  }
}
