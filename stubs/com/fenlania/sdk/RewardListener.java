// Stand-in for the survey SDK's reward callback.
package com.fenlania.sdk;

public interface RewardListener {

    void onDidReceiveReward(TRReward reward);
}
