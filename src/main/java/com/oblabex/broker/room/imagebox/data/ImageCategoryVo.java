/*
 * Serializable pair of a category's group id and display name.
 */
package com.oblabex.broker.room.imagebox.data;

import java.io.Serializable;

public class ImageCategoryVo implements Serializable {

    public int groupId;

    public String name;
}
