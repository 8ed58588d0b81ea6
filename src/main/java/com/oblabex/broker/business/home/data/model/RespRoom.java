/*
 * Room list response: top and rented prompt texts, a prompt jump target and a RoomPage.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class RespRoom implements Serializable {
    public String topPrompt;
    public String topPromptJump;
    public String rentedPrompt;
    public RoomPage pageList;
}
