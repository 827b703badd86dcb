package common

import android.app.Activity
import app.core.Diet

/**
 * One diet choice for a generated meal-plan day; the label is sent as the diet.
 */
class GenerateOption(val label: String) {

    companion object {
        fun all(activity: Activity): Array<GenerateOption> =
                Diet.getAllDiets(activity).map { GenerateOption(it.name) }.toTypedArray()
    }
}
