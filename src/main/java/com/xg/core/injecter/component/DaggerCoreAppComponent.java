package com.xg.core.injecter.component;

import com.selnotor.common.network.XGRest;
import com.selnotor.common.network.XGRest_Factory;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerCoreAppComponent implements CoreAppComponent {
  private Provider<XGRest> xGRestProvider;

  private DaggerCoreAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CoreAppComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {
    this.xGRestProvider = ScopedProvider.create(XGRest_Factory.create());
  }

  @Override
  public XGRest getXGRest() {
    return xGRestProvider.get();
  }

  public static final class Builder {
    private Builder() {}

    public CoreAppComponent build() {
      return new DaggerCoreAppComponent(this);
    }
  }
}
