// Stand-in for the ad network SDK: test devices are accepted and have no effect here.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
