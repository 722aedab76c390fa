/*
 * Holds the application's version and build labels as static string fields.
 */
package com.lorsarix.columbusviewer.gui.about;

public class ApplicationInformation {
    public static String VERSION_NUMBER = "1.2.0beta";
    public static String BUILD_NUMBER = "99dca7c9237e+";
}
