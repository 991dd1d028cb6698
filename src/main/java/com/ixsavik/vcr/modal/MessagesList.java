/*
 * Holds a public list of inner, non-static message rows whose fields, isMe included, are all
 * strings.
 */
package com.ixsavik.vcr.modal;

import java.util.ArrayList;

public class MessagesList {
    public ArrayList<MessagesListResponse> MessagesListResponse ;

    public class MessagesListResponse
    {
        public String id;
        public String datetime;
        public String messageText;
        public String isMe;
        public String imagePath;

    }
}
