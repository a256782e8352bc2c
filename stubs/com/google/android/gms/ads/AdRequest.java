// Stand-in for the ad SDK (no ad service here): no network, every load succeeds at once.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
