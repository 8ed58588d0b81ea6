/*
 * Read-only poster entry holding an id, a model title and an image address; there are no setters,
 * so only deserialization sets them.
 */
package com.oblabex.broker.room.poster.data.model;

/**
 * One poster: its id, the title of its model and the address of its image.
 */
public class PostersBean {
    private int id;
    private String modelTitle;
    private String modelUrl;

    public int getId() {
        return id;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public String getModelUrl() {
        return modelUrl;
    }
}
