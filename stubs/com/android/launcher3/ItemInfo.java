/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: a home-screen item.
 */
package com.android.launcher3;

/** An item on the home screen (an app, a shortcut, a widget). */
public class ItemInfo {
}
