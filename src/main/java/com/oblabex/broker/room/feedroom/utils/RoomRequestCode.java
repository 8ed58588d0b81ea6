/*
 * Hands out distinct request codes for the room-publishing screens. requestCode must stay declared
 * above the constants, because static fields initialise in textual order. The codes run from 1 to
 * 9, and a constant appended at the end would get 10.
 */
package com.oblabex.broker.room.feedroom.utils;

public class RoomRequestCode {
    private static int requestCode = 1;

    public static final int REQUEST_CODE_PICK_COMMUNITY = requestCode++;
    public static final int REQUEST_CODE_ROOM_TITLE = requestCode++;
    public static final int REQUEST_CODE_ROOM_IMAGE = requestCode++;
    public static final int REQUEST_CODE_ROOM_DESC = requestCode++;
    public static final int REQUEST_CODE_ROOM_FEATURES = requestCode++;
    public static final int REQUEST_CODE_ROOM_SUPPORTING = requestCode++;
    public static final int REQUEST_CODE_BEDROOM_INFO = requestCode++;
    public static final int REQUEST_CODE_EDIT_BASIC_INFO = requestCode++;
    public static final int REQUEST_CODE_EDIT_REMARK = requestCode++;
}
