package com.solnoto.ytzh;

/** 应用清单, 提供权限常量。 */
public final class Manifest {

    /** 自定义接收消息的权限 */
    public static final class permission {
        /**
         * Full permission string, prefixed with this package name com.solnoto.ytzh.
         */
        public static final String JPUSH_MESSAGE = "com.solnoto.ytzh.permission.JPUSH_MESSAGE";
    }
}
