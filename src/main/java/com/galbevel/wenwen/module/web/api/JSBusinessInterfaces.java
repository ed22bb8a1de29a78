/*
 * Contract the bridge calls: fetchData returns data for the page, and gotoPager handles a
 * navigation request.
 */
package com.galbevel.wenwen.module.web.api;

/**
 * js与native交互API
 */

public interface JSBusinessInterfaces<T> {

  T fetchData();

  void gotoPager(String url);

}
