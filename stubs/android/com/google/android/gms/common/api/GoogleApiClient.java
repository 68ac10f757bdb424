package com.google.android.gms.common.api;

/** Stand-in for Google Play services' API client: the connection a signed-in player works through. */
public final class GoogleApiClient {
}
