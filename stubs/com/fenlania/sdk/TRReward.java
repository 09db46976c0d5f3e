// Stand-in for a reward of the survey SDK: what was earned, and in which placement.
package com.fenlania.sdk;

public class TRReward {

    private final String placementIdentifier;
    private final String currencyName;
    private final int rewardAmount;

    public TRReward(String placementIdentifier, String currencyName, int rewardAmount) {
        this.placementIdentifier = placementIdentifier;
        this.currencyName = currencyName;
        this.rewardAmount = rewardAmount;
    }
}
