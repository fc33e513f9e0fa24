// Stand-in for com.ironsource.mediationsdk.model.Placement (ironSource SDK): the placement a
// rewarded video was shown for, handed to the rewarded listener.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return placementName;
    }
}
