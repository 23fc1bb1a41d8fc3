package com.selvovel.glass3.library.camera.entity;

/** Face detection result of a glasses camera (no fields are read by the SDK). */
public class CameraFdData {
}
