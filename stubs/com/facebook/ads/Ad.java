// Stand-in for the Audience Network SDK: what every ad of this package is.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
