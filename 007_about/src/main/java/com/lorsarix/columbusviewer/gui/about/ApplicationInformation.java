/*
 * Holds version and build identifier strings as shared public static fields.
 */
package com.lorsarix.columbusviewer.gui.about;

public class ApplicationInformation {

    /**
     * Not final, so any code can reassign these at runtime.
     */
    public static String VERSION_NUMBER = "1.2.0";
    public static String BUILD_NUMBER   = "174c73ac9c8d+";

}
