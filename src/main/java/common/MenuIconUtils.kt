package common

import androidx.appcompat.widget.PopupMenu

object MenuIconUtils {

    /** Popup menus hide item icons unless asked to show them. */
    fun showIcons(popupMenu: PopupMenu) {
        popupMenu.setForceShowIcon(true)
    }
}
