package com.youyi.yychosesdk.models.album.entity;

/**
 * Stand-in for the picker library's picture entry: just its file path.
 */
public class Photo {

    public String path;
}
