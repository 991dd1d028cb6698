// Stand-in for com.sw926.imagefileselector.ErrorResult (image file selector), which no registry
// serves: why no image file came back.
package com.sw926.imagefileselector;

public enum ErrorResult {
    /** The camera permission was refused. */
    permissionDenied,
    /** The user left the camera or the picker without choosing. */
    canceled,
    /** The result could not be read as an image or written to a file. */
    error
}
