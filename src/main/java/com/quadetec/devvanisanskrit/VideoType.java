/*
 * TypeToken takes VideoModel from this subclass's superclass, so the body stays empty.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.content.VideoModel;

/**
 * Gson target type for the single VideoModel read by getEditedVideo.
 */
class VideoType extends TypeToken<VideoModel> {
    public VideoType() {
    }
}
