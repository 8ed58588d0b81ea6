/*
 * Holds the posters returned for a room as a list, with no setter, so only deserialization fills
 * it.
 */
package com.oblabex.broker.room.poster.data.model;

import java.util.List;

/**
 * The posters poster/getPosterUrls answers for a room and model type.
 */
public class PosterInfo {
    private List<PostersBean> posters;

    public List<PostersBean> getPosters() {
        return posters;
    }
}
