/*
 * Hilt entry point installed in the activity component for SingleCategoryActivity. A static
 * members-injection helper is paired with it, assigning a ResourceHelper directly to the
 * activity's resourceHelper field.
 */
package app.core;

import com.belmerix.apps.cpa.ui.SingleCategoryActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SingleCategoryActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SingleCategoryActivityInjector {
  /**
   * Called with the activity instance whose members are to be injected.
   */
  void injectSingleCategoryMember(SingleCategoryActivity singleCategoryActivity);

  /**
   * Members injector of SingleCategoryActivity: sets its ResourceHelper.
   */
  static void injectResourceHelper(SingleCategoryActivity instance, ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }
}
