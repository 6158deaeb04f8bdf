/*
 * The package of the ad service that AdModel binds to; AdModel only connects when it is installed.
 */
package com.ixtavio.mobad.model;

public class PackageConstants {
    public static final String PACKAGE_NAME = "com.ixtavio.mobad";
}
