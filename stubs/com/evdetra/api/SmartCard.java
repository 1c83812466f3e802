// Stands in for the missing part of the evdetra Bluetooth peripheral library: SmartCard.
package com.evdetra.api;

// Carries only the fields SmartCardTimeoutTask and SmartCardInterruptTask use.
class SmartCard {

    static volatile boolean help = Setup.help;
    Thread junkThread;
    volatile boolean junkDone = false;
    volatile boolean inputTimedOut = false;
    int returnCode = -1;
}
