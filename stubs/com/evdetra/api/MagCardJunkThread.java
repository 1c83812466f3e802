// Stands in for the missing part of the evdetra Bluetooth peripheral library: MagCardJunkThread.
package com.evdetra.api;

import android.util.Log;

// Reads and drops whatever arrives until interrupted.
class MagCardJunkThread extends Thread {

    final MagCard owner;

    MagCardJunkThread(MagCard obj) {
        owner = obj;
    }

    @Override
    public void run() {
        byte[] junk = new byte[64];
        try {
            while (!isInterrupted()) {
                if (owner.inStream.available() > 0)
                    owner.inStream.read(junk);
                else
                    Thread.sleep(20);
            }
        } catch (Exception exc) {
            if (MagCard.help)
                Log.d("Prowess SDK MagCard", "Junk thread stopped: " + exc);
        }
    }
}
