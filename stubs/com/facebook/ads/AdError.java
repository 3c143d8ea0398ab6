// Stand-in for the ad network SDK: the error type its listeners receive.
package com.facebook.ads;

public class AdError {
}
