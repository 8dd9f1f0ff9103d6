// Stand-in for MoPub's MoPubErrorCode (an ad service, not rebuilt here).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
