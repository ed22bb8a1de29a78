/*
 * Exposes an activity's ActivityComponent; PdaBindPresentFragment reads it to build its own
 * component.
 */
package com.galbevel.wenwen.base_new;

import com.galbevel.wenwen.injecter.component.ActivityComponent;

public interface ActivityComponentable {
    ActivityComponent getActivityComponent();
}
