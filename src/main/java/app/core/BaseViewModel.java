package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model of the base screens; no screen in this program requests it.
 */
public class BaseViewModel extends ViewModel {
  private final Context context;

  public BaseViewModel(Context context) {
    this.context = context;
  }
}
