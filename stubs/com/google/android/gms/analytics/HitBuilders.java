// Stand-in for the analytics service's HitBuilders: builds a screen-view hit as a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class AppViewBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public AppViewBuilder setCustomDimension(int index, String dimension) {
            hit.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }
}
