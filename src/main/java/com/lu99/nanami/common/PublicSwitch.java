/*
 * Holds the debug switch that Constant reads to choose test or release addresses; as a static
 * final boolean constant its value is inlined into reading classes at compile time, so changing it
 * needs them recompiled.
 */
package com.lu99.nanami.common;

public class PublicSwitch {

    //开关调试日志
    public static final boolean DEBUG = false;
}
