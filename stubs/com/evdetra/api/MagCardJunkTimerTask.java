// Stands in for the missing part of the evdetra Bluetooth peripheral library: MagCardJunkTimerTask.
package com.evdetra.api;

import android.util.Log;

import java.util.TimerTask;

// Timer task that interrupts the junk thread of a MagCard
class MagCardJunkTimerTask extends TimerTask {

    final MagCard owner;

    MagCardJunkTimerTask(MagCard obj) {
        owner = obj;
    }

    @Override
    public void run() {
        if (MagCard.help)
            Log.d("Prowess SDK MagCard", "Timer Task to interrupt thread.........");
        owner.junkThread.setUncaughtExceptionHandler(null);
        owner.junkThread.interrupt();
        owner.junkThread = null;
        owner.junkDone = true;
    }
}
