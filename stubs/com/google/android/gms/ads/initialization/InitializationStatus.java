// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here. It has no adapters.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
