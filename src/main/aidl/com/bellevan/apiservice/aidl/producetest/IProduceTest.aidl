package com.bellevan.apiservice.aidl.producetest;

interface IProduceTest {
    int openWbsGpio(int isSwitch, int flag);
}
