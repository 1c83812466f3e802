package com.evdetra.api;

import android.util.Log;

import java.util.TimerTask;

/**
 * <p>Title: SmartCardTimeoutTask </p>
 * <p>Description: Timer task that flags a SmartCard timeout</p>
 */

class SmartCardTimeoutTask extends TimerTask {

    final SmartCard owner;

    SmartCardTimeoutTask(SmartCard obj) {

        owner = obj;
    }

    @Override
    public void run() {
        if (SmartCard.help)
            Log.d("Prowess SDK Smartcard", "Timeout Happened..........!");

        owner.inputTimedOut = true;
        owner.returnCode = -1;

    }
}
