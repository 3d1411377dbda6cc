package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the permission library's callback: whether the permission is granted, and which.
 */
public interface OnPerListener {
    void result(boolean isOpen, String action);
}
