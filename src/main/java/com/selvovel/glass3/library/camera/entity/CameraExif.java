package com.selvovel.glass3.library.camera.entity;

/** Exif data of the last picture of a glasses camera (no fields are read by the SDK). */
public class CameraExif {
}
