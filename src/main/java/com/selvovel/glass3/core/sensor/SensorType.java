/*
 * Sensor types as single bits that combine with | into one int mask, plus a test for each bit.
 */
package com.selvovel.glass3.core.sensor;

/**
 * Sensor type bits: 1 acceleration, 2 gravity, 4 magnetometer, 8 gyroscope, 32 temperature,
 * 64 euler angles, 128 light.
 */
public class SensorType {
    public static final int ACCELERATION = 1;
    public static final int GRAVITY = 2;
    public static final int MAGNETOMETER = 4;
    public static final int GYROSCOPE = 8;
    public static final int TEMPERATURE = 32;
    public static final int EULER = 64;
    public static final int LIGHT = 128;
    /**
     * Adds up the bits: 1+2+4+8+32+64+128 = 239; bit 16 is not among them.
     */
    public static final int ALL = ACCELERATION | GRAVITY | MAGNETOMETER | GYROSCOPE | TEMPERATURE | EULER | LIGHT;

    private SensorType() {
    }

    public static boolean isExistAcclerationType(int types) {
        // Each test ANDs the mask with one bit; for types 9 (1|8), this test and the gyroscope
        // test are true and the others false.
        return (types & ACCELERATION) != 0;
    }

    public static boolean isExistGravityType(int types) {
        return (types & GRAVITY) != 0;
    }

    public static boolean isExistMagnetometerType(int types) {
        return (types & MAGNETOMETER) != 0;
    }

    public static boolean isExistGyroscopeType(int types) {
        return (types & GYROSCOPE) != 0;
    }

    public static boolean isExistTemperatureType(int types) {
        return (types & TEMPERATURE) != 0;
    }

    public static boolean isExistEulerType(int types) {
        return (types & EULER) != 0;
    }

    public static boolean isExistLightType(int types) {
        return (types & LIGHT) != 0;
    }

    public static boolean isExistAllType(int types) {
        // Needs every bit of ALL: types 15 gives 15 & 239 = 15, which is not 239, so the result is
        // false.
        return (types & ALL) == ALL;
    }
}
