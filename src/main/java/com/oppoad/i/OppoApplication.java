package com.oppoad.i;

import android.app.Application;

/**
 * The application class that the ad layer is set up with (GameSdk.initialization takes it).
 */
public class OppoApplication extends Application {
}
