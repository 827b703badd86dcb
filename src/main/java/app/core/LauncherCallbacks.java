package app.core;

import android.view.View;

import com.android.launcher3.Launcher;
import com.belmerix.launcher3.custom.CustomContentView;

/**
 * The app's part in the launcher host's creation: a redirect check, the workspace load and show
 * hooks, and the recipe feed as the page left of home.
 */
public class LauncherCallbacks implements com.android.launcher3.LauncherCallbacks {

    private final Launcher launcher;

    public LauncherCallbacks(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean finishFast() {
        return false;
    }

    @Override
    public void onWorkspaceLoading() {
    }

    @Override
    public void onWorkspaceLoaded() {
    }

    @Override
    public void onShow(boolean fromResume) {
    }

    @Override
    public View createCustomContent() {
        return new CustomContentView(launcher);
    }
}
