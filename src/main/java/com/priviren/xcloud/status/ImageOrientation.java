/*
 * Image orientations keyed by the strings "1" to "8", each naming a mirror or rotation. fromValue
 * finds the constant for a string.
 */
package com.priviren.xcloud.status;

public enum ImageOrientation {
    NORMAL("1"),
    MIRROR_HORIZONTAL("2"),         //水平镜像
    BOTTOM_ROTATE_180("3"),         //底部顺时针旋转180
    MIRROR_VERTICAL("4"),          //垂直镜像
    MIRROR_HORIZONTAL_AND_ROTATE_270("5"),  //水平镜像并顺时针旋转270
    RIGHT_ROTATE_90("6"),          //右边顺时针旋转90
    MIRROR_HORIZONTAL_AND_ROTATE_90("7"),  //水平镜像并顺时针旋转90
    LEFT_BOTTOM_ROTATE_270("8");        //左边顺时针旋转270

    private String value;

    ImageOrientation(String value) {
        this.value = value;
    }

    public static ImageOrientation fromValue(String value) {
        ImageOrientation[] orientations = values();

        for (ImageOrientation orientation : orientations) {
            // equals is called on the constant's own value, so a null argument matches nothing and
            // returns null, as do "9" and " 1".
            if (orientation.value.equals(value)) {
                return orientation;
            }
        }
        return null;
    }
}
