package com.unity3d.mediation;

/** The reward the user earned. */
public interface IReward {
    /**
     * The amount is text, not a number; parse it wherever arithmetic is needed.
     */
    String getAmount();

    String getType();
}
