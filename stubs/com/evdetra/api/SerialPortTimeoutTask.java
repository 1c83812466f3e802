// Stands in for the missing part of the evdetra Bluetooth peripheral library: SerialPortTimeoutTask.
package com.evdetra.api;

import android.util.Log;

import java.util.TimerTask;

// Timer task that flags a SerialPort timeout
class SerialPortTimeoutTask extends TimerTask {

    final SerialPort owner;

    SerialPortTimeoutTask(SerialPort obj) {
        owner = obj;
    }

    @Override
    public void run() {
        if (SerialPort.help)
            Log.d("Prowess SDK SerialPort", "Timeout Happened..........!");
        owner.inputTimedOut = true;
        owner.returnCode = SerialPort.SP_FAILED;
    }
}
