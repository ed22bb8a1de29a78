/*
 * Presenter-side query for whether a network connection is currently available.
 */
package com.galbevel.wenwen.base;

public interface INetworkCheckerPresenter {

    boolean isNetworkAvailable();

}
