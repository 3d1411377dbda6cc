package com.codbking.widget;

import java.util.Date;

/**
 * Stand-in for the date picker library's confirm callback: hears the picked Date.
 */
public interface OnSureLisener {
    void onSure(Date date);
}
