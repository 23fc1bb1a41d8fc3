/*
 * Holds one snapshot of sensor readings and moves it across Android Parcels. It contains a mark
 * bit mask, four three-axis vectors each paired with a status int, temperature, a light level, and
 * three Euler angles with their own status. Instances come either from the full constructor or
 * from a Parcel through CREATOR. The Parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.selvovel.glass3.library.sensor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class SensorInfo implements Parcelable {
    public int en;
    public int mark;                     //使能的传感器标识 (CMD_SYNC_SENSOR_MARK_*)
    /**
     * These default three-element arrays are replaced by whatever either constructor assigns, so
     * their length is not guaranteed to stay 3.
     */
    public float acceleration[] = new float[3];          // acceleration values
    public int acceleration_status;
    public float gravity[] = new float[3];
    public int gravity_status;
    public float magnetometer[] = new float[3];          // magnetic values
    public int magnetometer_status;
    public float gyroscope[] = new float[3];             // gyroscope data
    public int gyroscope_status;
    public float temperature;              //temperature data
    public int light;                        //ambient light data
    public float euler[] = new float[3];
    public int orientation_status;

    /**
     * Reads in writeToParcel order. createFloatArray uses the length that writeFloatArray stored,
     * so each array keeps its written length, and an array written as null comes back null.
     */
    protected SensorInfo(Parcel in) {
        en = in.readInt();
        mark = in.readInt();
        acceleration = in.createFloatArray();
        acceleration_status = in.readInt();
        gravity = in.createFloatArray();
        gravity_status = in.readInt();
        magnetometer = in.createFloatArray();
        magnetometer_status = in.readInt();
        gyroscope = in.createFloatArray();
        gyroscope_status = in.readInt();
        temperature = in.readFloat();
        light = in.readInt();
        euler = in.createFloatArray();
        orientation_status = in.readInt();
    }


    /**
     * Arrays are stored by reference, not copied, so later changes made by the caller to those
     * arrays show up in this object.
     */
    public SensorInfo(int en, int mark, float[] acceleration, int acceleration_status,
                      float[] gravity, int gravity_status,
                      float[] magnetometer, int magnetometer_status,
                      float[] gyroscope, int gyroscope_status,
                      float temperature, int light,
                      float[] euler, int orientation_status) {
        this.en = en;
        this.mark = mark;
        this.acceleration = acceleration;
        this.acceleration_status = acceleration_status;
        this.gravity = gravity;
        this.gravity_status = gravity_status;
        this.magnetometer = magnetometer;
        this.magnetometer_status = magnetometer_status;
        this.gyroscope = gyroscope;
        this.gyroscope_status = gyroscope_status;
        this.temperature = temperature;
        this.light = light;
        this.euler = euler;
        this.orientation_status = orientation_status;
    }


    @Override
    public String toString() {
        // The euler array is printed under the label "orientation".
        return "SensorInfo{" +
                "en=" + en +
                ", mark=" + mark +
                ", acceleration=" + Arrays.toString(acceleration) +
                ", acceleration_status=" + acceleration_status +
                ", gravity=" + Arrays.toString(gravity) +
                ", gravity_status=" + gravity_status +
                ", magnetometer=" + Arrays.toString(magnetometer) +
                ", magnetometer_status=" + magnetometer_status +
                ", gyroscope=" + Arrays.toString(gyroscope) +
                ", gyroscope_status=" + gyroscope_status +
                ", temperature=" + temperature +
                ", light=" + light +
                ", orientation=" + Arrays.toString(euler) +
                ", orientation_status=" + orientation_status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must stay in step with the Parcel constructor; an int read where a float
        // array was written would shift every later value.
        dest.writeInt(en);
        dest.writeInt(mark);
        dest.writeFloatArray(acceleration);
        dest.writeInt(acceleration_status);
        dest.writeFloatArray(gravity);
        dest.writeInt(gravity_status);
        dest.writeFloatArray(magnetometer);
        dest.writeInt(magnetometer_status);
        dest.writeFloatArray(gyroscope);
        dest.writeInt(gyroscope_status);
        dest.writeFloat(temperature);
        dest.writeInt(light);
        dest.writeFloatArray(euler);
        dest.writeInt(orientation_status);
    }

    /**
     * Parcelable lookup point that rebuilds instances through the Parcel constructor and sizes
     * typed arrays for unparceling.
     */
    public static final Creator<SensorInfo> CREATOR = new Creator<SensorInfo>() {
        @Override
        public SensorInfo createFromParcel(Parcel in) {
            return new SensorInfo(in);
        }

        @Override
        public SensorInfo[] newArray(int size) {
            return new SensorInfo[size];
        }
    };
}
