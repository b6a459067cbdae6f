package com.belmenix.buzztap;

/**
 * Has no members and does not implement GoogleInterface.
 */
public class DesktopGoogleInterface {
}
