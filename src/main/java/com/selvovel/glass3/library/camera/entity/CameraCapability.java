package com.selvovel.glass3.library.camera.entity;

/** What the camera supports of a glasses camera (no fields are read by the SDK). */
public class CameraCapability {
}
