package com.bellevan.apiservice.aidl.buzzer;

interface IBuzzer {
    int setBuzzerFrequency(int frequency);
    int beep(int times, int onTime, int offTime, int mode);
    int setSystemVolume(int volume);
    int setPartsVolume(int volume);
    int beepContent(int cmd, int index, in byte[] data);
    int beepAmount(int cmd, int amount, int index);
}
