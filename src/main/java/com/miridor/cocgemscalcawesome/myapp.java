/*
 * Holds static strings that every calculator's gem-icon handler reads to gate and target its
 * dialog.
 */
package com.miridor.cocgemscalcawesome;

import android.app.Application;

public class myapp extends Application {
    public static String dialog="0";
    public static String link="";

}
