package lorviDex.recorder;
