// Stands in for the missing part of the evdetra Bluetooth peripheral library: MagCardTimeoutTask.
package com.evdetra.api;

import android.util.Log;

import java.util.TimerTask;

// Timer task that flags a MagCard timeout
class MagCardTimeoutTask extends TimerTask {

    final MagCard owner;

    MagCardTimeoutTask(MagCard obj) {
        owner = obj;
    }

    @Override
    public void run() {
        if (MagCard.help)
            Log.d("Prowess SDK MagCard", "Timeout Happened..........!");
        owner.inputTimedOut = true;
        owner.returnCode = MagCard.MAG_FAIL;
    }
}
