package com.codbking.widget.bean;

/**
 * Stand-in for the date picker library's picker types; TYPE_ALL picks date and time.
 */
public enum DateType {
    TYPE_ALL
}
