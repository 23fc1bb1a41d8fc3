package com.selvovel.glass3.library.camera.entity;

/** Recording settings of a glasses camera (no fields are read by the SDK). */
public class RecordParameter {
}
