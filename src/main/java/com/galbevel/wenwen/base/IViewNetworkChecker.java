package com.galbevel.wenwen.base;

/**
 * View-side callback for telling the user the network is unavailable.
 */
public interface IViewNetworkChecker {

    void showNetworkUnAvailable();

}
