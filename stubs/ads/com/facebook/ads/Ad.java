// Stand-in for Facebook Audience Network's Ad: every ad keeps the placement id it was made with.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
