// Stands in for the missing part of the evdetra Bluetooth peripheral library: BaudChange.
package com.evdetra.api;

// Carries only the fields BaudChangeInterruptTask uses.
public class BaudChange {

    static volatile boolean help = Setup.help;
    Thread junkThread;
    volatile boolean junkDone = false;
}
