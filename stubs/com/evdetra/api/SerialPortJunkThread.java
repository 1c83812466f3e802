// Stands in for the missing part of the evdetra Bluetooth peripheral library: SerialPortJunkThread.
package com.evdetra.api;

import android.util.Log;

// Reads and drops whatever arrives until interrupted.
class SerialPortJunkThread extends Thread {

    final SerialPort owner;

    SerialPortJunkThread(SerialPort obj) {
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
            if (SerialPort.help)
                Log.d("Prowess SDK SerialPort", "Junk thread stopped: " + exc);
        }
    }
}
