// Stand-in for Play Games, a game's server that is not rebuilt here. The app calls no player.
package com.google.android.gms.games;

public class PlayersClient {
}
