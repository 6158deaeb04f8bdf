/*
 * One process-wide mutable value that every reader shares.
 */
package com.ixtavio.cmn.mob.ads;

// 远程配置下发的关闭按钮尺寸(dp), 0 表示用默认尺寸
public class CloseButton {
    public static int closeSize = 0;
}
