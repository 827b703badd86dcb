/*
 * Hilt entry point installed in the activity component, through which Hilt's generated code
 * injects dependencies into TopicWallpapersActivity; the originating element ties it to that
 * activity class.
 */
package app.core;

import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = TopicWallpapersActivity.class
)
public interface TopicWallpapersInjector {
  void injectTopicWallpapersActivity(TopicWallpapersActivity topicWallpapersActivity);
}
