// Stand-in for the ad network SDK (no ad service here): what the app calls, nothing more.
package com.facebook.ads;

public interface Ad {
}
