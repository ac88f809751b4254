/*
 * Converts the string stage codes of a transfer into stages; fromValue matches the text exactly.
 */
package com.priviren.xcloud.status;

public enum TransferStage {
    INITIALIZATION("0"),
    READWRONG("3"),
    PCWRONG("4"),
    BEFTRANS("5"),
    TRANSSTOP("6"),
    TRANSCHECK("7"),
    SOCKBROK("8"),
    TRANSOVER("9"),
    TRANSON("10"),
    NO_JOB("100");

    private String value;

    TransferStage(String i) {
        this.value = i;
    }

    public static TransferStage fromValue(String value) {
        TransferStage[] stages = values();

        for (TransferStage s : stages) {
            // A null or unlisted value, such as "1" or "2", returns null.
            if (s.value.equals(value))
                return s;
        }
        return null;
    }
}
