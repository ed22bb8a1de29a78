package com.selbevan.runtimepermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能：动态权限注解
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface PermissionGranted {
    //默认值使用AnnotationConstant中的常量定义
    String value() default AnnotationConstant.ALL_GRANTED;
}
