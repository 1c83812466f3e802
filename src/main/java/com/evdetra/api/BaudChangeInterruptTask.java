package com.evdetra.api;

import android.util.Log;

import java.util.TimerTask;

/**
 * <p>Title: BaudChangeInterruptTask </p>
 * <p>Description: Timer task that interrupts the junk thread of a BaudChange</p>
 */

class BaudChangeInterruptTask extends TimerTask {

    final BaudChange owner;

    BaudChangeInterruptTask(BaudChange obj) {

        owner = obj;
    }

    @Override
    public void run() {
        if (BaudChange.help)
            Log.d("Prowess SDK Communication", "Timer Task to interrupt thread.........");
        owner.junkThread.setUncaughtExceptionHandler(null);
        owner.junkThread.interrupt();
        owner.junkThread = null;
        owner.junkDone = true;
    }

}
