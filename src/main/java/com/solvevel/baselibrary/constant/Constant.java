/*
 * Holds app-wide static values: a mutable development-mode flag, four distinct request codes,
 * screen width and height left at zero until assigned, and the avatar crop size.
 */
package com.solvevel.baselibrary.constant;

public class Constant {
    /**
     * 开发模式 true 开启  false 关闭
     */
    public static boolean DEVELOP_MODE = true;

    public static final int CAMERA_CODE = 101;
    public static final int CALL_PHONE_CODE = 102;
    public static final int USER_FINE_LOCATION = 103;
    public static final int USER_COARSE_LOCATION = 104;

    /**
     *    设备屏幕宽度
     */
    public static int displayWidth;

    /**
     *    设备屏幕高度
     */
    public static int displayHeight;

    /**
     * 头像实际大小(适配)
     */
    public static int AVATAR_CROP_SIZE = 96;
}
