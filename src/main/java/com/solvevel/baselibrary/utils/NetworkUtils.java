package com.solvevel.baselibrary.utils;

/**
 * 网络状态
 *
 */
public class NetworkUtils
{
    /**
     * 当前网络类型，-1 无网络
     */
    public static int NETWORK_TYPE = 0;
}
