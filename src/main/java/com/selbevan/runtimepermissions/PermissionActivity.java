package com.selbevan.runtimepermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能：动态权限注解类
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface PermissionActivity {

    //权限对象
    String[] value();
}
