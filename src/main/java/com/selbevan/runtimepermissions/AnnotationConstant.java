package com.selbevan.runtimepermissions;

/**
 * 注解常量类
 */
public interface AnnotationConstant {
    //生成类的类名后缀
    String CLASS_SUFFIX = "Gen";
    //动态权限列表获取方法名
    String METHOD_PERMISSION = "getPermissions";

    //授权回调方法名
    String METHOD_PERMISSION_GRANTED = "doGranted";
    //授权回调的默认标识
    String ALL_GRANTED = "me.selbevan.permission";
}
