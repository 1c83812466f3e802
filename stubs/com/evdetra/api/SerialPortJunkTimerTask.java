// Stands in for the missing part of the evdetra Bluetooth peripheral library: SerialPortJunkTimerTask.
package com.evdetra.api;

import android.util.Log;

import java.util.TimerTask;

// Timer task that interrupts the junk thread of a SerialPort
class SerialPortJunkTimerTask extends TimerTask {

    final SerialPort owner;

    SerialPortJunkTimerTask(SerialPort obj) {
        owner = obj;
    }

    @Override
    public void run() {
        if (SerialPort.help)
            Log.d("Prowess SDK SerialPort", "Timer Task to interrupt thread.........");
        owner.junkThread.setUncaughtExceptionHandler(null);
        owner.junkThread.interrupt();
        owner.junkThread = null;
        owner.junkDone = true;
    }
}
