package app.core

import com.belmerix.launcher3.util.adaptCreator
import com.belmerix.launcher3.util.wrapCreator

/**
 * An [ImageTaskBase] built from a creator function.
 */
abstract class CreatorBackedTask(creator: (Any?) -> Any?) : ImageTaskBase(creator.wrapCreator().adaptCreator())
