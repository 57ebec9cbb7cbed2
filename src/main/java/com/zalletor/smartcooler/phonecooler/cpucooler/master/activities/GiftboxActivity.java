package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

/**
 * Opened by a tap on the floating gift box, which shows only while neither paid feature is
 * bought: the gift is one of the other apps, picked and opened as on the game screen.
 */
public class GiftboxActivity extends GameActivity {
}
