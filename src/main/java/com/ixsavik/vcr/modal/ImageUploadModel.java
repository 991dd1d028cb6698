package com.ixsavik.vcr.modal;

/**
 * Response of an image upload: the stored file name, to be sent with the chat message.
 */
public class ImageUploadModel {

    private boolean success;
    private String image_name;

    public boolean isSuccess() {
        return success;
    }

    public String getImage_name() {
        return image_name;
    }
}
