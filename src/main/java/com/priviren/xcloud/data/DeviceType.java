package com.priviren.xcloud.data;

/**
 * The kind of a device, by the OS type code the server and the LAN search report (PCtype,
 * OsType); the same code is kept in t_pc_device.
 */
public enum DeviceType {
    UNKNOWN(0),
    WINDOWS(1),
    MAC(2),
    LINUX(3),
    ROUTER(4),
    CLOUD_ROUTER(5);

    private final int code;

    DeviceType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final int getValue() {
        return code;
    }

    public final boolean isCloudRouter() {
        return this == CLOUD_ROUTER;
    }

    /**
     * Unknown codes give UNKNOWN.
     */
    public static DeviceType fromCode(int code) {
        for (DeviceType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static DeviceType fromValue(int value) {
        return fromCode(value);
    }

    public static boolean isRouter(int code) {
        return code == ROUTER.code || code == CLOUD_ROUTER.code;
    }

    public static boolean isRouterType(int code) {
        return isRouter(code);
    }

    /**
     * The app serves routers only; other devices are left out of its lists.
     */
    public static boolean isSupported(DeviceType type) {
        return type != null && isRouter(type.code);
    }

    /**
     * Only a router that reports its model carries the camera service.
     */
    public static boolean isSurveillanceSupported(String model) {
        return model != null && model.trim().length() > 0;
    }
}
