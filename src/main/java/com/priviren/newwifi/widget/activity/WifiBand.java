package com.priviren.newwifi.widget.activity;

/**
 * WifiBand
 */
enum WifiBand {
    /** 2.4GHZ **/
    TYPE_24GHZ,
    /** 5GHZ **/
    TYPE_50GHZ
}
