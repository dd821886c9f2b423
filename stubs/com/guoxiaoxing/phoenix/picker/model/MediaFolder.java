package com.guoxiaoxing.phoenix.picker.model;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Phoenix picker library's album (not served): a folder of the device's media by
 * name, with the items in it.
 */
public class MediaFolder {

    private final String name;
    private final List<MediaEntity> images = new ArrayList<>();

    public MediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<MediaEntity> getImages() {
        return images;
    }
}
