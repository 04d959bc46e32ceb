// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here. The app reads no reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
