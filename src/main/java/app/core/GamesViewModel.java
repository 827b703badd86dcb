package app.core;

import androidx.lifecycle.ViewModel;

import com.belmerix.launcher3.games.GamesRepository;

/**
 * View model of the games screens; no screen in this program requests it.
 */
public class GamesViewModel extends ViewModel {
  private final GamesRepository repository;

  public GamesViewModel(GamesRepository repository) {
    this.repository = repository;
  }
}
