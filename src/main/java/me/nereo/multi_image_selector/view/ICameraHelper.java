/*
 * Camera lookup helper that counts cameras, fills in a camera's info, checks for a facing, and
 * opens a camera by id.
 */
package me.nereo.multi_image_selector.view;

import android.hardware.Camera;

public interface ICameraHelper {
    Camera openCameraFacing(int cameraID) throws Exception;

    int getNumberOfCameras();

    void getCameraInfo(int cameraID, Camera.CameraInfo cameraInfo);

    boolean hasCamera(int facing);

}
