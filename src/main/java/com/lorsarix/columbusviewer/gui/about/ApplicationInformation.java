/*
 * Holds the application's version and build identifiers as public static strings.
 */
package com.lorsarix.columbusviewer.gui.about;

public class ApplicationInformation {
    public static String VERSION_NUMBER = "1.0 alpha";
    public static String BUILD_NUMBER = "435957dec6f5";
}
