/*
 * A concrete TypeToken subclass keeps the element type that erasure would otherwise drop from
 * List<VideoModel>.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.content.VideoModel;

import java.util.List;

/**
 * Keeps List<VideoModel> at runtime so getAddedVideoList gets VideoModel elements.
 */
class VideoListType extends TypeToken<List<VideoModel>> {
    public VideoListType() {
    }
}
