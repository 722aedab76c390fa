/*
 * Checked exception thrown when a log's first line is missing or matches neither known header.
 */
package com.lorsarix.columbus.data;

public class FileNotRecognizedException extends Exception {

}
