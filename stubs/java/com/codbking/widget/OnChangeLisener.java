package com.codbking.widget;

/**
 * Stand-in for the date picker library's change callback; the app only passes null of this type.
 */
public interface OnChangeLisener {
}
