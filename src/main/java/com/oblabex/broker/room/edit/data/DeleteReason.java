package com.oblabex.broker.room.edit.data;

import java.io.Serializable;

/**
 * One reason a broker can give for deleting a room, with whether it is the one picked.
 */
public class DeleteReason implements Serializable {

    public String reason;

    public boolean isCheck;

    public DeleteReason(String reason) {
        this.reason = reason;
    }
}
