package com.galbevel.wenwen.injecter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 描述:  该注解是基本注解，一般会作用在一个应用的进程中
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface XGHostAppScope {
}
