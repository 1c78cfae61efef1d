/*
 * Camera control contract for reading and setting zoom, taking a photo, and releasing the camera.
 */
package me.nereo.multi_image_selector;

public interface ICameraOperation {

    int getMaxZoom();
    int getZoom();
    void setZoom(int progress);


    /**
     * 释放相机资源
     */
    void releaseCamera();

    /**
     * 拍照
     */
    boolean takePicture();

}
