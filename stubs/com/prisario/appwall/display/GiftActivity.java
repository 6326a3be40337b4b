/*
 * Plain stand-in for the ad library's app-wall screen (com.prisario.appwall, outside code): an
 * empty screen, as there are no gifts to list.
 */
package com.prisario.appwall.display;

import android.app.Activity;

/**
 * The app-wall screen. EqualizerActivity only tells its launches apart from ad-suppressing ones.
 */
public class GiftActivity extends Activity {
}
