package com.evdetra.api;

import android.util.Log;

import java.util.TimerTask;

/**
 * <p>Title: SmartCardInterruptTask </p>
 * <p>Description: Timer task that interrupts the junk thread of a SmartCard</p>
 */

class SmartCardInterruptTask extends TimerTask {

    final SmartCard owner;

    SmartCardInterruptTask(SmartCard obj) {

        owner = obj;
    }

    @Override
    public void run() {
        if (SmartCard.help)
            Log.d("Prowess SDK Smartcard", "Timer Task to interrupt thread.........");
        owner.junkThread.setUncaughtExceptionHandler(null);
        owner.junkThread.interrupt();
        owner.junkThread = null;
        owner.junkDone = true;

    }

}
