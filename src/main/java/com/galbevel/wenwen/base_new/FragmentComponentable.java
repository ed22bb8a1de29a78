/*
 * Lets a fragment hand out the FragmentComponent it built for injection.
 */
package com.galbevel.wenwen.base_new;

import com.galbevel.wenwen.injecter.component.FragmentComponent;

public interface FragmentComponentable {
    FragmentComponent getFragmentComponent();
}
