// Stands in for the missing part of the evdetra Bluetooth peripheral library: MagCardWaitThread.
package com.evdetra.api;

import android.util.Log;

// Watches the input stream without reading it and flags when data is available.
class MagCardWaitThread extends Thread {

    final MagCard owner;

    MagCardWaitThread(MagCard obj) {
        owner = obj;
    }

    @Override
    public void run() {
        try {
            while (!owner.inputAvailable && !owner.inputTimedOut) {
                if (owner.inStream.available() > 0) {
                    owner.inputAvailable = true;
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception exc) {
            if (MagCard.help)
                Log.d("Prowess SDK MagCard", "Wait thread stopped: " + exc);
        }
    }
}
