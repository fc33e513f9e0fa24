/*
 * Holds an immutable pair of a game id and an initialization listener, which can only be made
 * through the nested Builder because the constructor is private. The builder's setters return the
 * builder so calls can chain, and build() copies whatever was set, leaving any unset field null.
 */
package com.unity3d.mediation;

/** What UnityMediation.initialize needs: the game id and a listener. */
public class InitializationConfiguration {
    private final String gameId;
    private final IInitializationListener initializationListener;

    /**
     * Neither argument is checked here. UnityMediation.initialize rejects a null or blank game id
     * itself and treats a null listener as absent.
     */
    private InitializationConfiguration(String gameId, IInitializationListener initializationListener) {
        this.gameId = gameId;
        this.initializationListener = initializationListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getGameId() {
        return gameId;
    }

    public IInitializationListener getInitializationListener() {
        return initializationListener;
    }

    /**
     * The builder stays mutable after build(), so it can be built again, with each call capturing
     * the values set so far.
     */
    public static class Builder {
        private String gameId;
        private IInitializationListener initializationListener;

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setInitializationListener(IInitializationListener initializationListener) {
            this.initializationListener = initializationListener;
            return this;
        }

        public InitializationConfiguration build() {
            return new InitializationConfiguration(gameId, initializationListener);
        }
    }
}
