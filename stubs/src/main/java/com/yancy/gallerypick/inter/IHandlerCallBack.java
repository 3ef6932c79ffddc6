/*
 * A small stand-in for IHandlerCallBack of the GalleryPick library (com.yancy.gallerypick), written
 * for this app from its calls only: the picker hands the ticked image paths to onSuccess.
 */
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {

    /** Called on the main thread with the paths of the ticked images, when the user confirms. */
    void onSuccess(List<String> photoList);
}
