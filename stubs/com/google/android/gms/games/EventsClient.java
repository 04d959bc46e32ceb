// Stand-in for Play Games, a game's server that is not rebuilt here. The app calls no event.
package com.google.android.gms.games;

public class EventsClient {
}
