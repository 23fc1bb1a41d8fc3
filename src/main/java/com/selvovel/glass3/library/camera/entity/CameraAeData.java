package com.selvovel.glass3.library.camera.entity;

/** Auto-exposure settings of a glasses camera (no fields are read by the SDK). */
public class CameraAeData {
}
