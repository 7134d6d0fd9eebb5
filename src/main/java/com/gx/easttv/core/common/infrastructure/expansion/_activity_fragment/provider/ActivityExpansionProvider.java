package com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.provider;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.BeamAppCompatActivity;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.activity.ActivityExpansion;

/**
 * Makes the expansion of each activity.
 */
public interface ActivityExpansionProvider {
    ActivityExpansion createExpansion(BeamAppCompatActivity activity);
}
