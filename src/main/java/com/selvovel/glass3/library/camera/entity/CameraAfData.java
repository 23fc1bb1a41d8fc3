package com.selvovel.glass3.library.camera.entity;

/** Auto-focus settings of a glasses camera (no fields are read by the SDK). */
public class CameraAfData {
}
