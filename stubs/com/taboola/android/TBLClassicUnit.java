/*
 * Stand-in for the Taboola SDK (com.taboola.android, not served by a registry): its classic
 * recommendations unit, which the app only holds as a feed item's field.
 */
package com.taboola.android;

public class TBLClassicUnit {
}
