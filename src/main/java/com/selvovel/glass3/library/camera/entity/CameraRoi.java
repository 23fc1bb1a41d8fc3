package com.selvovel.glass3.library.camera.entity;

/** Region of interest of a glasses camera (no fields are read by the SDK). */
public class CameraRoi {
}
