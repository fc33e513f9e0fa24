/*
 * Fixed reward passed to the rewarded show listener; its amount is always "1.0".
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;

public class VungleReward implements IMediationReward {

    @Override
    public String getAmount() {
        return "1.0";
    }

    @Override
    public String getType() {
        return "";
    }
}
