/*
 * Defines the library's integer result codes and turns a code into a user-facing message string.
 * Zero means success, and each failure is a negative int grouped by subsystem in blocks of
 * hundreds. The IntDef annotation lists the same constants so that lint can check arguments marked
 * @ResultCodeValue. getErrorMessage maps each listed code to a string resource through a switch.
 * For example, SensorClient passes SENSOR_NOT_CREATED (-804) and gets the sensor_not_created text.
 * A new code must be added in three places: the constant, the IntDef list and the switch;
 * otherwise it is either flagged by lint or gets an empty message.
 */
package com.selvovel.glass3.library;

import android.content.Context;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResultCode {

    @Retention(RetentionPolicy.CLASS)
    @IntDef(value = {
            // 内部错误码
            SUCCESS                             ,
            ERROR_IO                            ,
            ERROR_INVALID_PARAM                 ,
            ERROR_ACCESS                        ,
            ERROR_NO_DEVICE                     ,
            ERROR_NOT_FOUND                     ,
            ERROR_BUSY                          ,
            ERROR_TIMEOUT                       ,
            ERROR_OVERFLOW                      ,
            ERROR_PIPE                          ,
            ERROR_INTERRUPTED                   ,
            ERROR_NO_MEM                        ,
            ERROR_NOT_SUPPORTED                 ,
            // LCD错误码
            LCD_ERROR_NOT_INIT                  ,
            LCD_ERROR_ALREADY_INIT              ,
            LCD_ERROR_TRASFER_DATA              ,
            LCD_NOT_CREATED                     ,
            LCD_ERROR_NOT_CONNECTED             ,
            // 启动管理错误码
            BOOT_ERROR_NOT_INIT                 ,
            BOOT_ERROR_ALREADY_INIT             ,
            BOOT_ERROR_OPEN_FILE                ,
            BOOT_ERROR_MALLOC_BUFFER            ,
            BOOT_ERROR_READ_FILE_INCOMPLETE     ,
            BOOT_ERROR_TRASFER_DATA_FAIL        ,
            BOOT_ERROR_UPGRADE_FAIL             ,
            // 按键错误码
            KEY_ERROR_NOT_INIT                  ,
            KEY_ERROR_ALREADY_INIT              ,
            KEY_ERROR_TRASFER_DATA              ,
            KEY_ERROR_NOT_CREATED               ,
            KEY_ERROR_NOT_CONNECT               ,
            // 传感器错误码
            SENSOR_ERROR_NOT_INIT               ,
            SENSOR_ERROR_ALREADY_INIT           ,
            SENSOR_ERROR_TRASFER_DATA           ,
            SENSOR_NOT_CREATED                  ,
            SENSOR_ERROR_NOT_CONNECT            ,
            // 相机错误码
            CAMERA_ERROR_NOT_CONNECTED          ,
            CAMERA_ERROR_NOT_CREATED            ,
            CAMERA_ERROR_SET_PREVIEW_SIZE       ,
            CAMERA_ERROR_IN_USE                 ,
            CAMERA_ERROR_NOT_FOUND              ,
            // 视觉处理器错误码
            AI_INIT_ERROR                       ,
            AI_ERROR_NOT_CREATED                ,
            AI_ERROR_NOT_CONNECTED              ,
            // 安全验证错误码
            SECURITY_ERROR                      ,
            // USB连接错误码
            CONNECT_ERROR_NOT_PERMISSION        ,
            CONNECT_ERROR_NOT_CONNECTION        ,
            CONNECT_ERROR_ACC_STATUS            ,
            // 其他错误码
            LIBUSB_ERROR_OTHER                  ,
            // 共享内存错误码
            SHARE_MEMORY_READ_ERROR             ,
            SHARE_MEMORY_WRITE_ERROR            ,
            // 权限错误码
            NOT_PERMISSION_STORAGE              ,
            NOT_PERMISSION_AUDIO                ,
            NOT_PERMISSION_OVERLAY              ,
            // 远程服务异常
            REMOTE_EXCEPTION                    ,
    })
    @interface ResultCodeValue {
    }


    /**
     * General errors run from -1 to -12. LIBUSB_ERROR_OTHER (-99) is declared further down but
     * sits in the same low range.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_IO = -1;
    public static final int ERROR_INVALID_PARAM = -2;
    public static final int ERROR_ACCESS = -3;
    public static final int ERROR_NO_DEVICE = -4;
    public static final int ERROR_NOT_FOUND = -5;
    public static final int ERROR_BUSY = -6;
    public static final int ERROR_TIMEOUT = -7;
    public static final int ERROR_OVERFLOW = -8;
    public static final int ERROR_PIPE = -9;
    public static final int ERROR_INTERRUPTED = -10;
    public static final int ERROR_NO_MEM = -11;
    public static final int ERROR_NOT_SUPPORTED = -12;

    /**
     * Display-related codes occupy -101 to -105.
     */
    public static final int LCD_ERROR_NOT_INIT = -101;
    public static final int LCD_ERROR_ALREADY_INIT = -102;
    public static final int LCD_ERROR_TRASFER_DATA = -103;
    public static final int LCD_NOT_CREATED = -104;
    public static final int LCD_ERROR_NOT_CONNECTED = -105;

    /**
     * Boot codes run from -201 to -206 and then jump to -210, so values in a block are not always
     * contiguous.
     */
    public static final int BOOT_ERROR_NOT_INIT = -201;
    public static final int BOOT_ERROR_ALREADY_INIT = -202;
    public static final int BOOT_ERROR_OPEN_FILE = -203;
    public static final int BOOT_ERROR_MALLOC_BUFFER = -204;
    public static final int BOOT_ERROR_READ_FILE_INCOMPLETE = -205;
    public static final int BOOT_ERROR_TRASFER_DATA_FAIL = -206;
    public static final int BOOT_ERROR_UPGRADE_FAIL = -210;

    /**
     * Key codes occupy -301 to -305.
     */
    public static final int KEY_ERROR_NOT_INIT = -301;
    public static final int KEY_ERROR_ALREADY_INIT = -302;
    public static final int KEY_ERROR_TRASFER_DATA = -303;
    public static final int KEY_ERROR_NOT_CREATED = -304;
    public static final int KEY_ERROR_NOT_CONNECT = -305;

    /**
     * Sensor codes (-801 to -805) are declared before the camera block (-4xx), so declaration
     * order does not follow numeric order. SensorClient throws SENSOR_NOT_CREATED and
     * SENSOR_ERROR_NOT_CONNECT.
     */
    public static final int SENSOR_ERROR_NOT_INIT = -801;
    public static final int SENSOR_ERROR_ALREADY_INIT = -802;
    public static final int SENSOR_ERROR_TRASFER_DATA = -803;
    public static final int SENSOR_NOT_CREATED = -804;
    public static final int SENSOR_ERROR_NOT_CONNECT = -805;

    /**
     * Camera codes occupy -401 to -405.
     */
    public static final int CAMERA_ERROR_NOT_CONNECTED = -401;
    public static final int CAMERA_ERROR_NOT_CREATED = -402;
    public static final int CAMERA_ERROR_SET_PREVIEW_SIZE = -403;
    public static final int CAMERA_ERROR_IN_USE = -404;
    public static final int CAMERA_ERROR_NOT_FOUND = -405;

    public static final int AI_INIT_ERROR = -701;
    public static final int AI_ERROR_NOT_CREATED = -702;
    public static final int AI_ERROR_NOT_CONNECTED = -703;

    /**
     * Security has a single code, -501.
     */
    public static final int SECURITY_ERROR = -501;

    /**
     * USB connection codes occupy -601 to -603.
     */
    public static final int CONNECT_ERROR_NOT_PERMISSION = -601;
    public static final int CONNECT_ERROR_NOT_CONNECTION = -602;
    public static final int CONNECT_ERROR_ACC_STATUS = -603;

    public static final int LIBUSB_ERROR_OTHER = -99;

    /**
     * Shared memory uses -901 and -902. The permission codes (-910 to -912) and REMOTE_EXCEPTION
     * (-913) share the same -9xx range.
     */
    public static final int SHARE_MEMORY_READ_ERROR = -901;
    public static final int SHARE_MEMORY_WRITE_ERROR = -902;

    public static final int NOT_PERMISSION_STORAGE = -910;
    public static final int NOT_PERMISSION_AUDIO = -911;
    public static final int NOT_PERMISSION_OVERLAY = -912;

    public static final int REMOTE_EXCEPTION = -913;


    /**
     * Holds the code given to the constructor and stays fixed after construction.
     */
    private final int code;

    /**
     * The annotation lets lint reject an int literal that is not one of the listed constants.
     */
    public ResultCode(@ResultCodeValue int code) {
        this.code = code;
    }

    /**
     * Returns the message for a code, resolved by getString against the context's resources and
     * current configuration. Every matched case dereferences context, so a null context fails for
     * any listed code. For an unlisted code such as -100, it returns the empty string without
     * touching context. Each case label must hold a distinct value, because duplicate case
     * constants do not compile. A new constant that reuses an existing number would break this
     * switch.
     */
    public static String getErrorMessage(Context context, @ResultCodeValue int code) {
        String message = "";
        switch (code) {
            // SUCCESS (0) also has a message, so callers can format success and failure the same
            // way.
            case SUCCESS:
                message = context.getString(R.string.selvovel_lib_code_success);
                break;
            case ERROR_IO:
                message = context.getString(R.string.selvovel_lib_code_error_io);
                break;
            case ERROR_INVALID_PARAM:
                message = context.getString(R.string.selvovel_lib_code_error_invalid_param);
                break;
            case ERROR_ACCESS:
                message = context.getString(R.string.selvovel_lib_code_error_access);
                break;
            case ERROR_NO_DEVICE:
                message = context.getString(R.string.selvovel_lib_code_error_no_device);
                break;
            case ERROR_NOT_FOUND:
                message = context.getString(R.string.selvovel_lib_code_error_not_found);
                break;
            case ERROR_BUSY:
                message = context.getString(R.string.selvovel_lib_code_error_busy);
                break;
            case ERROR_TIMEOUT:
                message = context.getString(R.string.selvovel_lib_code_error_timeout);
                break;
            case ERROR_OVERFLOW:
                message = context.getString(R.string.selvovel_lib_code_error_overflow);
                break;
            case ERROR_PIPE:
                message = context.getString(R.string.selvovel_lib_code_error_pipe);
                break;
            case ERROR_INTERRUPTED:
                // The resource name here differs from the constant name. Find a code's resource by
                // following its case, not by guessing from the constant.
                message = context.getString(R.string.selvovel_lib_code_error_interrupter);
                break;
            case ERROR_NO_MEM:
                message = context.getString(R.string.selvovel_lib_code_error_no_mem);
                break;
            case ERROR_NOT_SUPPORTED:
                message = context.getString(R.string.selvovel_lib_code_error_not_supported);
                break;
            // The display block maps -101 to -105 in declaration order.
            case LCD_ERROR_NOT_INIT:
                message = context.getString(R.string.selvovel_lib_code_error_lcd_not_init);
                break;
            case LCD_ERROR_ALREADY_INIT:
                message = context.getString(R.string.selvovel_lib_code_error_lcd_already_init);
                break;
            case LCD_ERROR_TRASFER_DATA:
                message = context.getString(R.string.selvovel_lib_code_error_lcd_transfer_data);
                break;
            case LCD_NOT_CREATED:
                message = context.getString(R.string.selvovel_lib_code_error_lcd_not_created);
                break;
            case LCD_ERROR_NOT_CONNECTED:
                message = context.getString(R.string.selvovel_lib_code_error_lcd_not_connect);
                break;
            // The boot cases include -210, so a caller passing -207 to -209 falls through to
            // default and gets "".
            case BOOT_ERROR_NOT_INIT:
                message = context.getString(R.string.selvovel_lib_code_error_boot_not_init);
                break;
            case BOOT_ERROR_ALREADY_INIT:
                message = context.getString(R.string.selvovel_lib_code_error_boot_already_init);
                break;
            case BOOT_ERROR_OPEN_FILE:
                message = context.getString(R.string.selvovel_lib_code_error_boot_open_file);
                break;
            case BOOT_ERROR_MALLOC_BUFFER:
                message = context.getString(R.string.selvovel_lib_code_error_boot_malloc);
                break;
            case BOOT_ERROR_READ_FILE_INCOMPLETE:
                message = context.getString(R.string.selvovel_lib_code_error_boot_read_file);
                break;
            case BOOT_ERROR_TRASFER_DATA_FAIL:
                message = context.getString(R.string.selvovel_lib_code_error_boot_transfer_data);
                break;
            case BOOT_ERROR_UPGRADE_FAIL:
                message = context.getString(R.string.selvovel_lib_code_error_boot_upgrade);
                break;
            // Key codes -301 to -305 each map to their own resource.
            case KEY_ERROR_NOT_INIT:
                message = context.getString(R.string.selvovel_lib_code_error_key_not_init);
                break;
            case KEY_ERROR_ALREADY_INIT:
                message = context.getString(R.string.selvovel_lib_code_error_key_already_init);
                break;
            case KEY_ERROR_TRASFER_DATA:
                message = context.getString(R.string.selvovel_lib_code_error_key_transfer_data);
                break;
            case KEY_ERROR_NOT_CREATED:
                message = context.getString(R.string.selvovel_lib_code_error_key_not_created);
                break;
            case KEY_ERROR_NOT_CONNECT:
                message = context.getString(R.string.selvovel_lib_code_error_key_not_connect);
                break;
            // The sensor cases are the ones SensorClient reaches, with -804 and -805 feeding its
            // BaseException messages.
            case SENSOR_ERROR_NOT_INIT:
                message = context.getString(R.string.selvovel_lib_code_error_sensor_not_init);
                break;
            case SENSOR_ERROR_ALREADY_INIT:
                message = context.getString(R.string.selvovel_lib_code_error_sensor_already_init);
                break;
            case SENSOR_ERROR_TRASFER_DATA:
                message = context.getString(R.string.selvovel_lib_code_error_sensor_transfer_data);
                break;
            case SENSOR_NOT_CREATED:
                message = context.getString(R.string.selvovel_lib_code_error_sensor_not_created);
                break;
            case SENSOR_ERROR_NOT_CONNECT:
                message = context.getString(R.string.selvovel_lib_code_error_sensor_not_connect);
                break;
            case CAMERA_ERROR_NOT_CONNECTED:
                message = context.getString(R.string.selvovel_lib_code_error_camera_not_connected);
                break;
            case CAMERA_ERROR_NOT_CREATED:
                message = context.getString(R.string.selvovel_lib_code_error_camera_not_created);
                break;
            case CAMERA_ERROR_SET_PREVIEW_SIZE:
                message = context.getString(R.string.selvovel_lib_code_error_camera_set_preview_size);
                break;
            case CAMERA_ERROR_IN_USE:
                message = context.getString(R.string.selvovel_lib_code_error_camera_in_use);
                break;
            // CAMERA_ERROR_NOT_FOUND is resolved through a resource named camera_not_exist,
            // another case where the resource name differs from the constant name.
            case CAMERA_ERROR_NOT_FOUND:
                message = context.getString(R.string.selvovel_lib_code_error_camera_not_exist);
                break;
            // AI_INIT_ERROR (-701) is read from the ai_not_init resource.
            case AI_INIT_ERROR:
                message = context.getString(R.string.selvovel_lib_code_error_ai_not_init);
                break;
            case AI_ERROR_NOT_CREATED:
                message = context.getString(R.string.selvovel_lib_code_error_ai_not_created);
                break;
            case AI_ERROR_NOT_CONNECTED:
                message = context.getString(R.string.selvovel_lib_code_error_ai_not_connect);
                break;
            case SECURITY_ERROR:
                message = context.getString(R.string.selvovel_lib_code_error_security_error);
                break;
            // The three USB connection codes map one-to-one to their resources.
            case CONNECT_ERROR_NOT_PERMISSION:
                message = context.getString(R.string.selvovel_lib_code_error_usb_not_permission);
                break;
            case CONNECT_ERROR_NOT_CONNECTION:
                message = context.getString(R.string.selvovel_lib_code_error_usb_not_connected);
                break;
            case CONNECT_ERROR_ACC_STATUS:
                message = context.getString(R.string.selvovel_lib_code_error_acc_status);
                break;
            // LIBUSB_ERROR_OTHER (-99) has its own case even though it lies outside the -1 to -12
            // block.
            case LIBUSB_ERROR_OTHER:
                message = context.getString(R.string.selvovel_lib_code_error_other);
                break;
            case SHARE_MEMORY_READ_ERROR:
                message = context.getString(R.string.selvovel_lib_code_error_share_memory_read_error);
                break;
            case SHARE_MEMORY_WRITE_ERROR:
                message = context.getString(R.string.selvovel_lib_code_error_share_memory_write_error);
                break;
            // The permission codes (-910 to -912) each map to a distinct resource.
            case NOT_PERMISSION_STORAGE:
                message = context.getString(R.string.selvovel_lib_code_error_permission_storage);
                break;
            case NOT_PERMISSION_AUDIO:
                message = context.getString(R.string.selvovel_lib_code_error_permission_audio);
                break;
            case NOT_PERMISSION_OVERLAY:
                message = context.getString(R.string.selvovel_lib_code_error_permission_overlay);
                break;
            // REMOTE_EXCEPTION (-913) is the last listed code. Any value after it in the switch
            // order reaches default.
            case REMOTE_EXCEPTION:
                message = context.getString(R.string.selvovel_lib_code_remote_exception);
                break;
            // Unlisted codes leave message at its initial "", so callers get an empty string
            // rather than an exception.
            default:
                break;
        }
        return message;
    }
}
