/*
 * Dagger factory held as a single enum constant; get() builds a new XGRest on every call.
 */
package com.selnotor.common.network;

import dagger.internal.Factory;

public enum XGRest_Factory implements Factory<XGRest> {
  INSTANCE;

  @Override
  public XGRest get() {
    return new XGRest();
  }

  public static Factory<XGRest> create() {
    return INSTANCE;
  }
}
